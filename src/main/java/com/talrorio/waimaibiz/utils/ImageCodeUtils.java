/*
 * Inflates the captcha popup, loads the image into it, and reloads the image whenever it is
 * tapped. The confirm button checks the typed code. An empty code gets a toast and the popup stays
 * open. Otherwise the popup closes and the code goes to the listener passed to the constructor.
 * The image request sends the stored session cookie, so the captcha belongs to the same session as
 * the later SMS request.
 */
package com.talrorio.waimaibiz.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.biz.httputils.App;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.model.Api;

/**
 * The captcha popup: the server's captcha image for this session, a field and a button that hands
 * the typed code on.
 */
public class ImageCodeUtils {
    /**
     * Called only with a trimmed, non-empty code, after the popup has closed.
     */
    public interface SandSmsCodeListener {
        void SendSmsCode(String ImageCode);
    }

    private final Activity activity;
    private final SandSmsCodeListener listener;

    public ImageCodeUtils(Activity activity, SandSmsCodeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void ShowImageCodePoouWindow(View anchor) {
        View view = activity.getLayoutInflater().inflate(R.layout.popup_image_code, null);
        // The final true makes the window focusable, which lets the EditText take keyboard input.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final ImageView ivCode = (ImageView) view.findViewById(R.id.iv_code);
        final EditText etCode = (EditText) view.findViewById(R.id.et_code);
        loadCaptcha(ivCode);
        // Each tap fetches a new image; the URL never changes, so this relies on the caches being
        // skipped in loadCaptcha.
        ivCode.setOnClickListener(v -> loadCaptcha(ivCode));
        view.findViewById(R.id.bt_sure).setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            // Whitespace alone counts as empty, because the text was trimmed first; the listener
            // is not called in that case.
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(activity, activity.getString(R.string.请输入图形验证码));
            } else {
                popupWindow.dismiss();
                listener.SendSmsCode(code);
            }
        });
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /** The session cookie kept from the last answer ties the image to this client's session. */
    private void loadCaptcha(ImageView imageView) {
        // BASE_URL_NOHTTP is read on every load, so a host changed at run time, as the tests do,
        // takes effect here.
        GlideUrl url = new GlideUrl("http://" + Api.BASE_URL_NOHTTP + "/magic/captcha",
                new LazyHeaders.Builder().addHeader("Cookie", String.valueOf(App.getCookieStore())).build());
        // Both the memory and the disk cache are skipped. Because the URL is always the same, a
        // cached copy would show the old captcha and not the one the server now expects.
        Glide.with(activity).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
}
