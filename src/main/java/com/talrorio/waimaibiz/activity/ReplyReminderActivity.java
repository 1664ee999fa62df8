/*
 * Screen for replying to an order reminder. It reads order_id from the launching intent, and its
 * two preset radio buttons each restyle themselves and fill the reply box with a canned message.
 * Save posts the trimmed reply with the order id to biz/v3/waimai/order/cui_reply, then shows a
 * toast and closes. The user may edit the preset text before saving.
 */
package com.talrorio.waimaibiz.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.utils.ProgressDialogUtil;
import com.talrorio.waimaibiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复催单界面
 */

public class ReplyReminderActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.bt_keep)
    Button btKeep;
    @BindView(R.id.et_reply_content)
    EditText etReplyContent;

    /**
     * Taken from the "order_id" intent extra in initData and passed unchanged to every save
     * request.
     */
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_reminder);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        order_id = getIntent().getStringExtra("order_id");

        titleName.setText(R.string.回复催单);
        // Choosing a preset highlights the chosen button orange with white text and resets the
        // other. It also replaces whatever is in the reply box, discarding earlier edits.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_one:
                        rbOne.setBackgroundResource(R.drawable.bg_orange_simiangle);
                        rbOne.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.white));
                        rbTwo.setBackgroundResource(R.drawable.bg_white_simiangle);
                        rbTwo.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.text_color));

                        etReplyContent.setText(R.string.你的外卖已送出请留意电话);

                        break;
                    case R.id.rb_two:
                        rbTwo.setBackgroundResource(R.drawable.bg_orange_simiangle);
                        rbTwo.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.white));
                        rbOne.setBackgroundResource(R.drawable.bg_white_simiangle);
                        rbOne.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.text_color));

                        etReplyContent.setText(R.string.不好意思马上送到);

                        break;
                }
            }
        });
    }


    /**
     * Sends order_id and reply as a JSON body while a progress dialog is shown; both callbacks
     * dismiss it.
     */
    public void request(String api,String order_id,String reply) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
            object.put("reply", reply);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = object.toString();
        ProgressDialogUtil.showProgressDialog(ReplyReminderActivity.this);
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // The response is not read: every onSuccess shows the success toast and closes the
                // screen.
                ProgressDialogUtil.dismiss();
                    ToastUtil.show(ReplyReminderActivity.this,getString(R.string.催单回复成功));
                    finish();


            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failure only closes the dialog; the screen stays open with the text intact so
                // save can be tapped again.
                ProgressDialogUtil.dismiss();

            }
        });
    }

    @OnClick({R.id.title_back, R.id.bt_keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.bt_keep://保存按钮

                String content = etReplyContent.getText().toString().trim();
                // Trimmed before the check, so whitespace-only input counts as empty and is not
                // sent.
                if (TextUtils.isEmpty(content)){
                    ToastUtil.show(ReplyReminderActivity.this,getString(R.string.回复内容不能为空));
                }else{
                    request("biz/v3/waimai/order/cui_reply",order_id,content);
                }

                break;
        }
    }
}
