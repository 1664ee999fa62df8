/*
 * Registration screen: the user enters a mobile number, SMS code and password, ticks the agreement
 * and submits. Requesting a code starts a 60-second countdown on the code button and posts the
 * number to magic/sendsms. If the server answers with sms_code "1", a handler message opens an
 * image-code popup. The image code entered there is kept and sent with each later SMS request.
 * Submitting posts to biz/register/setmobile; on success the returned token is stored, the
 * identify web page opens and this screen closes.
 */
package com.talrorio.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.model.Api;
import com.talrorio.waimaibiz.utils.ImageCodeUtils;
import com.talrorio.waimaibiz.utils.ProgressDialogUtil;
import com.talrorio.waimaibiz.utils.TimeCount;
import com.talrorio.waimaibiz.utils.ToastUtil;
import com.talrorio.waimaibiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    /**
     * Null until the image-code popup returns a value; after that sendSMS adds it as img_code on
     * every request from this screen.
     */
    private String ImageCodes;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_obtain_code)
    Button btObtainCode;
    @BindView(R.id.iv_register)
    ImageView ivRegister;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.bt_commit)
    Button btCommit;
    /**
     * Gates the commit button: bt_commit ignores taps while this is false, and ll_register flips
     * it.
     */
    private boolean isChecked = false;//协议是否同意
    private TimeCount time;


    /**
     * The handler belongs to the thread that builds the activity, so a what == 1 message sent from
     * the HTTP callback opens the popup there, whichever thread delivered the response.
     */
    private Handler mHandel = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showImagePupwindows();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initData, which reads titleName and btObtainCode.
        ButterKnife.bind(this);

        initData();

    }

    private void initData() {
        titleName.setText(R.string.外卖商家入驻);
        // A 60000 ms total with 1000 ms steps, tied to the code button; sendVerifyCode starts it.
        time = new TimeCount(60000, 1000, btObtainCode, this);
    }

    @OnClick({R.id.bt_commit, R.id.title_back, R.id.bt_obtain_code, R.id.ll_register, R.id.tv_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_obtain_code://获取验证码
                sendVerifyCode();
                break;
            case R.id.ll_register://注册协议
                // The checkbox image and the commit button's gray or blue background change
                // together with isChecked.
                if (isChecked) {
                    isChecked = false;
                    ivRegister.setBackgroundResource(R.mipmap.checkbox_off_bg);
                    btCommit.setBackgroundResource(R.drawable.bg_common_gray);
                } else {
                    isChecked = true;
                    ivRegister.setBackgroundResource(R.mipmap.checkbox_on_bg);
                    btCommit.setBackgroundResource(R.drawable.bg_common_blu);
                }
                break;
            case R.id.tv_protocol://注册协议

                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, IdentifyWebViewActivity.class);
                // The agreement page URL is the plain-http host from Api.BASE_URL_NOHTTP plus
                // /page/protocol.
                intent.putExtra("url", "http://" + Api.BASE_URL_NOHTTP + "/page/protocol");
                startActivity(intent);
                break;
            case R.id.bt_commit://提交
                // Without agreement the tap does nothing and shows no message.
                if (isChecked) {
                    String mobile = etMobile.getText().toString().trim();
                    String code = etVerifyCode.getText().toString().trim();
                    String passwd = etPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtil.show(RegisterActivity.this, getString(R.string.手机号为空));
                    } else if (TextUtils.isEmpty(code)) {
                        ToastUtil.show(RegisterActivity.this, getString(R.string.验证码为空));
                    } else if (TextUtils.isEmpty(passwd) || passwd.length() < 6) {
                        ToastUtil.show(RegisterActivity.this, getString(R.string.密码不小于6位));
                    } else {
                        request("biz/register/setmobile", mobile, passwd, code);
                    }
                }
                break;
        }
    }



    /**
     * The number is checked first for emptiness, then with Utils.isMobileNumber. The countdown
     * starts before the request is sent, so it runs even if sending fails.
     */
    public void sendVerifyCode() {
        final String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(RegisterActivity.this, getString(R.string.手机号为空));
        } else if (!Utils.isMobileNumber(mobile)) {
            ToastUtil.show(RegisterActivity.this, getString(R.string.手机号长度为11位));
        } else {
            time.start();
            sendSMS("magic/sendsms", mobile);

        }
    }
    /**
     * If building the JSON throws, the trace is printed and the request is still sent with
     * whatever keys were added.
     */
    public void sendSMS(String api, final String mPhone) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mPhone);
            if (ImageCodes != null) {
                obj.put("img_code", ImageCodes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = obj.toString();
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // error "0" means accepted; sms_code "1" asks for an image code and opens the
                // popup; any other sms_code shows the 请稍等 toast.
                if (response.error.equals("0")) {
                    if (response.data.sms_code.equals("1")) {
                        Message mess = Message.obtain();
                        mess.what = 1;
                        mHandel.sendMessage(mess);
                    } else {
                        ToastUtil.show(RegisterActivity.this, getString(R.string.请稍等));
                    }
                } else {
                    ToastUtil.show(RegisterActivity.this, response.message);
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Every transport failure gets the same fixed toast; msg and errorCode are not
                // shown.
                ToastUtil.show(RegisterActivity.this, "网络异常！");
            }
        });
    }
    public void request(String api, String mobile, String passwd, String sms) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("passwd", passwd);
            object.put("sms", sms);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = object.toString();
        // The dialog is shown before the call and dismissed first in both callbacks, so it closes
        // on either outcome.
        ProgressDialogUtil.showProgressDialog(RegisterActivity.this);
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();

                if (response.error.equals("0")) {
                    ToastUtil.show(RegisterActivity.this, getString(R.string.注册成功));
                    // The token is written both to Api.TOKEN and through App.setTOKEN, so later
                    // requests can use it.
                    Api.TOKEN = response.data.token;
                    App.setTOKEN(Api.TOKEN);
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, IdentifyWebViewActivity.class);
                    intent.putExtra("url", Api.IDENTIFY);
                    startActivity(intent);
                    // Finishing means Back from the identify page does not return to registration.
                    finish();
                } else {
                    ToastUtil.show(RegisterActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                // Server refusals (-220) were already toasted by HttpRequestUtil.
                if (errorCode != -220) {
                    ToastUtil.show(RegisterActivity.this, "网络异常！");
                }
            }
        });
    }
    /**
     * The popup is anchored to R.id.layout. Its callback stores the code and resends with the
     * mobile text as typed, without trimming. The countdown is not restarted.
     */
    private void showImagePupwindows() {
        ImageCodeUtils imageCodeUtils = new ImageCodeUtils(this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String ImageCode) {
                ImageCodes = ImageCode;
                sendSMS("magic/sendsms", etMobile.getText().toString());

            }
        });
        imageCodeUtils.ShowImageCodePoouWindow(findViewById(R.id.layout));
    }
}
