/*
 * Runs the account screen, which shows a printer connection label taken from stored flags, two
 * toggles whose states are saved with Hawk, the app version, and shop details fetched from the
 * server. onResume refreshes the printer label and, while the fragment is visible, calls initData,
 * which restores the toggles and requests shop info. Each clickable row opens another screen,
 * starts a version check, logs out, or changes the shop's open or closed status through a bottom
 * sheet. Keys such as "auto", "auto_receive", "cloud" and "work" are shared through Hawk with the
 * rest of the app.
 */
package com.talrorio.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.activity.AboutUsActivity;
import com.talrorio.waimaibiz.activity.LoginActivity;
import com.talrorio.waimaibiz.activity.MainActivity;
import com.talrorio.waimaibiz.activity.MessageManagerActivity;
import com.talrorio.waimaibiz.activity.MessageSetActivity;
import com.talrorio.waimaibiz.activity.PrintNewSetActivity;
import com.talrorio.waimaibiz.activity.ShopBasicInfoActivity;
import com.talrorio.waimaibiz.model.Api;
import com.talrorio.waimaibiz.utils.ProgressDialogUtil;
import com.talrorio.waimaibiz.utils.Utils;
import com.talrorio.waimaibiz.widget.RoundImageView;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_connect)
    TextView tvConnect;
    @BindView(R.id.tb_set)
    ToggleButton tbSet;
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_message_show)
    ImageView ivMessageShow;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tb_auto_receive)
    ToggleButton tbAutoReceive;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private String mBizInfo;
    private String mDownUrl;
    private String mVersion;
    /**
     * Starts true and is updated in onHiddenChanged; onResume loads data only while it is true.
     */
    boolean isVisible = true;
    /**
     * These two copies of the "blu" and "cloud" flags are read again from Hawk on every
     * printerStatus call.
     */
    private boolean bluSelected=false;
    private boolean cloudSelected=false;
    /**
     * Read once when the view is created, and sent to the server on logout.
     */
    private String registrationID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run right after inflation, because every other method here uses
        // the bound widget fields.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, view);
        registrationID = JPushInterface.getRegistrationID(getContext());

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // printerStatus runs whether the fragment is being hidden or shown, so the label is
        // refreshed on every switch.
        isVisible = !hidden;
        printerStatus();
    }

    /**
     * Shows "connected" when the "cloud" flag is set, or when "blu" is set and "connect" is not
     * "no", and shows "not connected" otherwise. For example, blu=true, connect="no", cloud=false
     * gives "not connected", while blu=false, cloud=true gives "connected".
     */
    private void printerStatus() {
        bluSelected = Hawk.get("blu", false);
        cloudSelected = Hawk.get("cloud", false);
        // A missing "connect" value counts as "no".
        String  connectStatus = Hawk.get("connect", "no");
        Log.e("ContentValues", "bluSelected: " + bluSelected);
        Log.e("ContentValues", "printerStatus: " + cloudSelected);
        Log.e("ContentValues", "connectStatus: " + connectStatus);
        if (bluSelected){
            if ("no".equals(connectStatus)){
                if (cloudSelected){
                    tvConnect.setText("已连接");
                }else {
                    tvConnect.setText("未连接");
                }
            }else {
                tvConnect.setText("已连接");
            }
        }else {
            if (cloudSelected){
                tvConnect.setText("已连接");
            }else {
                tvConnect.setText("未连接");
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The label is refreshed on every resume, but the toggles and the shop request are set up
        // only while isVisible is true.
        printerStatus();
        if (isVisible) {
            initData();
        }
    }

    private void initData() {
        // The listener is attached before setChecked below, so a state change from setChecked
        // stores back the same value that was just read.
        this.tbSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Hawk.put("auto", isChecked);
            }
        });
        // When the key has never been saved, the toggle starts unchecked.
        boolean auto = Hawk.get("auto", false);
        tbSet.setChecked(auto);
        this.tbAutoReceive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Hawk.put("auto_receive", isChecked);
            }
        });
        boolean autoReceive = Hawk.get("auto_receive", false);
        tbAutoReceive.setChecked(autoReceive);
        String version = Utils.getVersion();
        tvVersion.setText(version);

        // This runs on every visible resume, so the shop info and its progress dialog come back
        // each time the screen returns.
        request("biz/v3/shop/shop/info");
    }

    @OnClick({R.id.ll_base_info, R.id.ll_print_set, R.id.ll_message_set, R.id.ll_my_message, R.id.ll_use_desc, R.id.ll_version, R.id.bt_back, R.id.ll_work_status})
    public void onClick(View view) {
        // One Intent is shared by the navigation cases; the use-description row builds its own
        // Intent instead.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_base_info:
                intent.setClass(getActivity(), ShopBasicInfoActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_print_set:
                intent.setClass(getActivity(), PrintNewSetActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_message_set:
                intent.setClass(getActivity(), MessageSetActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_my_message:
                intent.setClass(getActivity(), MessageManagerActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_use_desc:
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;

            case R.id.ll_version:
                // This uses MainActivity's static instance, so that field must already be set when
                // the row is tapped.
                MainActivity.instance.upData(true);
                break;

            case R.id.bt_back:
                // The back button logs the account out through requestData.
                requestData();
                break;

            case R.id.ll_work_status:
                showWorkStatusDialog();
                break;
        }
    }

    /**
     * Posts the push registration id to the logout endpoint under the key "regiesterID", spelled
     * as shown.
     */
    private void requestData() {
        JSONObject object = new JSONObject();
        try {
            object.put("regiesterID", registrationID);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String body = object.toString();
        HttpRequestUtil.httpRequest("biz/account/logout", body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // On success the login screen is opened, the token is cleared both in memory and
                // in Hawk, and the stored data and cloud flag are reset before the host activity
                // closes.
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                Api.TOKEN = "";
                App.setTOKEN(Api.TOKEN);
                Hawk.put("data", null);
                Hawk.put("token", "");
                Hawk.put("cloud", false);
                Hawk.put("is_verify", "1");
                // Closing the host activity leaves only the login screen, so pressing back cannot
                // return to the logged-out session.
                getActivity().finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Server refusals (-220) were already toasted by HttpRequestUtil.
                if (errorCode != -220) {
                    Toast.makeText(App.getApplication(), "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends an empty JSON object as the body and shows a progress dialog, which both callbacks
     * dismiss.
     */
    public void request(String api) {
        JSONObject object = new JSONObject();
        String body = object.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Any exception thrown while filling the views, such as one from a null
                // response.data, ends in a short toast instead of a crash.
                try {
                    Data data = response.data;
                    tvShopName.setText(data.shop_title);
                    // Concatenating with an empty string turns a null face into the text "null"
                    // before it is passed to Utils.setImg.
                    Utils.setImg(getActivity(), ivHead, data.face + "");
                    // Only the exact string "0" hides the message indicator; any other value,
                    // including null, shows it.
                    if ("0".equals(data.msg)) {
                        ivMessageShow.setVisibility(View.GONE);
                    } else {
                        ivMessageShow.setVisibility(View.VISIBLE);
                    }
                    // Only "1" shows the open label; any other value, including null, shows the
                    // closed label.
                    if ("1".equals(data.yy_status)) {
                        tvStatus.setText(getString(R.string.营业中));
                    } else {
                        tvStatus.setText(getString(R.string.打烊中));
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                // Server refusals (-220) were already toasted by HttpRequestUtil.
                if (errorCode != -220) {
                    Toast.makeText(App.getApplication(), "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * The sheet lists three items. Position 0 is the heading text and does nothing. Position 1
     * asks for status "1", which is open, and position 2 asks for "0", which is closed. The cancel
     * button also does nothing.
     */
    public void showWorkStatusDialog() {
        List<TieBean> stringItems = new ArrayList<>();
        stringItems.add(new TieBean(getString(R.string.修改营业状态)));
        stringItems.add(new TieBean(getString(R.string.营业中)));
        stringItems.add(new TieBean(getString(R.string.已打烊)));
        DialogUIUtils.showSheet(getActivity(), stringItems, getString(R.string.取消), Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position) {
                    case 1:
                        requestWork("biz/waimai/update/close_shop", "1");
                        break;
                    case 2:
                        requestWork("biz/waimai/update/close_shop", "0");
                        break;
                }
            }

            @Override
            public void onBottomBtnClick() {
            }
        }).show();
    }

    /**
     * Posts the requested yy_status value, and on success updates the label and the stored "work"
     * flag from that value, not from the response.
     */
    public void requestWork(String api, final String yy_status) {
        JSONObject object = new JSONObject();
        try {
            object.put("yy_status", yy_status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // "0" marks the shop closed and stores work=false; any other value marks it open
                // and stores work=true.
                if ("0".equals(yy_status)) {
                    tvStatus.setText(getString(R.string.打烊中));
                    Hawk.put("work", false);
                } else {
                    tvStatus.setText(getString(R.string.营业中));
                    Hawk.put("work", true);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                // Server refusals (-220) were already toasted by HttpRequestUtil.
                if (errorCode != -220) {
                    Toast.makeText(App.getApplication(), "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
