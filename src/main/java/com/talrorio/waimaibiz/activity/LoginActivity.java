/*
 * Signs the merchant in. It checks that both fields are non-empty, posts mobile and passwd to
 * biz/account/login and shows a progress dialog while waiting. On success it stores the returned
 * token in Hawk, Api.TOKEN and App, opens MainActivity and closes itself. The register link opens
 * RegisterActivity.
 */
package com.talrorio.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.orhanobut.hawk.Hawk;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.model.Api;
import com.talrorio.waimaibiz.utils.ProgressDialogUtil;
import com.talrorio.waimaibiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log in with mobile and password; the token is kept in Hawk, Api and App.
 */
public class LoginActivity extends BaseActivity {
    private EditText etMobile;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitle(getString(R.string.登录));
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.bt_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_register).setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
    }

    private void login() {
        // Both values are trimmed, so a field that holds only spaces counts as empty below.
        String mobile = etMobile.getText().toString().trim();
        String passwd = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, getString(R.string.手机号为空));
            return;
        }
        if (TextUtils.isEmpty(passwd)) {
            ToastUtil.show(this, getString(R.string.密码为空));
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("passwd", passwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed in both callbacks, so every response path must call dismiss.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest("biz/account/login", object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // Hawk keeps the token across restarts, and Api.TOKEN is what
                // MainActivity.onCreate checks, so it must be set before MainActivity starts or
                // that screen sends the user straight back here.
                Hawk.put("token", bizResponse.data.token);
                Api.TOKEN = bizResponse.data.token;
                App.setTOKEN(Api.TOKEN);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // finish removes the log-in screen, so back from MainActivity does not return to
                // it.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the dialog closes; this method shows no message, and both fields
                // keep their text for another try.
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
