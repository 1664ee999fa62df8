/*
 * Drives RegisterActivity with Robolectric against Net's server. Tests type into fields, click
 * through Net so the looper runs, and then check the recorded requests, toasts, popup views, the
 * next started activity and the stored token. Together they cover the captcha popup flow and the
 * countdown on the code button, the local input checks that send nothing, and registration ending
 * in success and in a network failure.
 */
package com.talrorio.waimaibiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.biz.httputils.App;
import com.talrorio.waimaibiz.Net;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.model.Api;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final TestRule net = Net.rule();

    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(RegisterActivity.class);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A view of a popup window shown over the activity. */
    private View popupView(int id) {
        // Searches every window the window manager holds, skipping the activity's own decor view,
        // so only popup windows are found.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (root.findViewById(id) != null && root != activity.getWindow().getDecorView()) {
                return root.findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void captchaAnswerShowsThePopupAndTheTypedCodeGoesOutAsImgCode() throws Exception {
        // The tests below rely on this first answer making the screen show the captcha popup.
        Net.answer("magic/sendsms", "{\"sms_code\":\"1\"}");
        type(R.id.et_mobile, "13800000001");
        Button button = (Button) activity.findViewById(R.id.bt_obtain_code);
        Net.click(button);
        // The first SMS request goes out without img_code.
        assertFalse(Net.data("magic/sendsms").has("img_code"));
        // The code button is already disabled while its countdown runs.
        assertFalse(button.isEnabled());

        ((EditText) popupView(R.id.et_code)).setText("4821");
        // Confirming sends a second sendsms request, which carries the mobile number and the typed
        // code as img_code.
        Net.click(popupView(R.id.bt_sure));
        assertEquals("13800000001", Net.data("magic/sendsms").getString("mobile"));
        assertEquals("4821", Net.data("magic/sendsms").getString("img_code"));

        // Moving the looper 61 seconds ahead ends a countdown of up to that length, which brings
        // back the button's text and enables it.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals(activity.getString(R.string.获取验证码), button.getText().toString());
    }

    @Test
    public void emptyCaptchaToastsAndSendsNothingMore() throws Exception {
        Net.answer("magic/sendsms", "{\"sms_code\":\"1\"}");
        type(R.id.et_mobile, "13800000001");
        Net.click(activity.findViewById(R.id.bt_obtain_code));
        Net.click(popupView(R.id.bt_sure));
        assertEquals(activity.getString(R.string.请输入图形验证码), ShadowToast.getTextOfLatestToast());
        // Only the first request was made; the empty confirm sent nothing.
        assertEquals(1, Net.count("magic/sendsms"));
    }

    @Test
    public void mobileAndCommitChecksToastAndSendNothing() throws Exception {
        // With no number typed, the check fails before any request is made.
        Net.click(activity.findViewById(R.id.bt_obtain_code));
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
        type(R.id.et_mobile, "1380000");
        Net.click(activity.findViewById(R.id.bt_obtain_code));
        assertEquals("手机号长度为11位", ShadowToast.getTextOfLatestToast());
        // A failed number check leaves the button enabled, so no countdown was started.
        assertTrue(activity.findViewById(R.id.bt_obtain_code).isEnabled());

        type(R.id.et_mobile, "13800000001");
        type(R.id.et_verify_code, "123456");
        type(R.id.et_password, "123456");
        ShadowToast.reset();
        // Before ll_register is tapped, a commit with valid fields shows no toast.
        Net.click(activity.findViewById(R.id.bt_commit));
        assertNull(ShadowToast.getTextOfLatestToast());

        Net.click(activity.findViewById(R.id.ll_register));
        type(R.id.et_verify_code, "");
        Net.click(activity.findViewById(R.id.bt_commit));
        assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());
        type(R.id.et_verify_code, "123456");
        type(R.id.et_password, "12345");
        Net.click(activity.findViewById(R.id.bt_commit));
        assertEquals("密码不小于6位", ShadowToast.getTextOfLatestToast());
        // None of these checks sent a request.
        assertTrue(Net.requests.isEmpty());
    }

    /**
     * Switches to register mode, fills in valid fields and submits.
     */
    private void commit() throws Exception {
        Net.click(activity.findViewById(R.id.ll_register));
        type(R.id.et_mobile, "13800000001");
        type(R.id.et_verify_code, "654321");
        type(R.id.et_password, "pass123");
        Net.click(activity.findViewById(R.id.bt_commit));
    }

    @Test
    public void registerKeepsTheTokenAndOpensTheIdentifyPage() throws Exception {
        Net.answer("biz/register/setmobile", "{\"token\":\"new1\"}");
        commit();
        // The SMS code and the password go out as "sms" and "passwd".
        assertEquals("654321", Net.data("biz/register/setmobile").getString("sms"));
        assertEquals("pass123", Net.data("biz/register/setmobile").getString("passwd"));
        // The new token is kept both in Api and in App.
        assertEquals("new1", Api.TOKEN);
        assertEquals("new1", App.getTOKEN());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdentifyWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The identify page is passed Api.IDENTIFY as its "url" extra.
        assertEquals(Api.IDENTIFY, next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerFailingOnTheNetworkClosesTheDialogAndSaysSo() throws Exception {
        // The connection drops after the request, which is a failure on the network.
        Net.answer("biz/register/setmobile", Net.dropped());
        commit();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        // The activity stays open, so the user can try again.
        assertFalse(activity.isFinishing());
    }
}
