/*
 * Edits a shop's basic profile. Creation builds the pay-type and reservation-day pickers, restores
 * the pickup toggle from Hawk and loads the profile from "biz/waimai/info/index". That load fills
 * the views and the shared strings pei_type, online_pay, is_daofu, sys_cate_id, yuyue_day and
 * peiTimes, which later picks overwrite. Categories are fetched again on each tap into a
 * three-level picker. The logo comes from the camera or gallery and delivery periods from
 * SetSendTimeActivity, all through onActivityResult. Commit checks the required values, posts them
 * with an optional logo file to "biz/waimai/update/edit", broadcasts a RefreshEvent and closes.
 */
package com.talrorio.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bigkoo.pickerview.OptionsPickerView;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Childrens;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.PeiTime;
import com.bumptech.glide.Glide;
import com.talrorio.waimaibiz.MyApplication;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.model.RefreshEvent;
import com.talrorio.waimaibiz.utils.ImageCaptureManager;
import com.talrorio.waimaibiz.utils.ProgressDialogUtil;
import com.talrorio.waimaibiz.utils.ToastUtil;
import com.talrorio.waimaibiz.utils.Utils;
import com.talrorio.waimaibiz.widget.RoundImageView;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopBasicInfoActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_shop_name)
    EditText tvShopName;
    @BindView(R.id.iv_shop_tag)
    RoundImageView ivShopTag;
    @BindView(R.id.tv_service_mobile)
    EditText tvServiceMobile;
    @BindView(R.id.tv_shop_cate)
    TextView tvSystemName;
    @BindView(R.id.et_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.et_declare)
    EditText etDeclare;
    @BindView(R.id.tb_ziti)
    ToggleButton tbZiti;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_order_time)
    LinearLayout llOrderTime;

    /**
     * Each code tags one startActivityForResult call, so onActivityResult can tell the results
     * apart. The values must stay distinct.
     */
    public static int REQUEST_IMAGE = 0X0111;
    public static int CAPTURE_IMAGE = 0X0123;
    public static int REQUEST_ADDR = 0X00C8;
    public static int REQUEST_TIME = 0X012C;
    private ImageCaptureManager captureManager;

    //基本资料数据
    private Data dataInfo;

    /**
     * Has no data until requestCate succeeds, because setPicker is only called there.
     */
    private OptionsPickerView pvSystemOption;
    private List<Childrens> sysChildrenses = new ArrayList<>();
    //存放分类的三级数据
    private ArrayList<String> sysOptions1Items = new ArrayList<>();
    /**
     * Entry i holds the level-2 titles under level-1 entry i; sysOptions3Items is nested the same
     * way one level deeper.
     */
    private ArrayList<ArrayList<String>> sysOptions2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> sysOptions3Items = new ArrayList<>();
    /**
     * Path of a newly chosen logo, holding at most one entry. Empty means no new logo, so commit
     * sends no file.
     */
    List<String> myPhotopath = new ArrayList<>();

    private OptionsPickerView pvOptionTwo;
    /**
     * Filled by requestWaimaiInfo from pei_type. The pay-type listener reads a label from it by
     * row index.
     */
    private ArrayList<String> options1ItemTwo = new ArrayList<>();

    private OptionsPickerView pvOptionThree;
    private ArrayList<String> options1ItemThree = new ArrayList<>();
    /**
     * Runs in parallel with options1ItemThree: row i maps to the string of i, which is what is
     * sent as yuyue_day.
     */
    private List<String> days = new ArrayList<>();

    /**
     * "0" allows three payment modes; any other value allows online payment only.
     */
    private String pei_type;
    private String online_pay;
    private String is_daofu;
    private String sys_cate_id;
    private String yuyue_day;
    private List<PeiTime> peiTimes = new ArrayList<>();
    /**
     * Mirrors tbZiti and is cached in Hawk under "ziti", so the next screen shows the last known
     * state before the load returns.
     */
    private boolean isZiti = false;
    private List<Item> sysCates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_base_info);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Keeps the soft keyboard closed when the screen opens, even though the first field is
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        titleName.setText(R.string.基本资料);

        pvSystemOption = new OptionsPickerView(this);
        pvSystemOption.setCancelable(true);


        pvOptionTwo = new OptionsPickerView(this);
        pvOptionTwo.setCancelable(true);
        pvOptionTwo.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            // Maps the chosen row to the two payment flags. With pei_type "0", rows 0, 1 and 2
            // give (online_pay, is_daofu) = (1,1), (1,0) and (0,1). Any other type forces (1,0).
            // If the profile has not loaded, pei_type is empty and the flags stay unchanged.
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvPayType.setText(options1ItemTwo.get(options1));
                if (!TextUtils.isEmpty(pei_type)) {
                    if (pei_type.equals("0")) {
                        switch (options1) {
                            case 0:
                                //全部支持
                                online_pay = "1";
                                is_daofu = "1";
                                break;
                            case 1:
                                //仅支持在线支付
                                online_pay = "1";
                                is_daofu = "0";
                                break;
                            case 2:
                                //仅货到付款
                                online_pay = "0";
                                is_daofu = "1";
                                break;
                        }
                    } else {
                        online_pay = "1";
                        is_daofu = "0";
                    }
                }
            }
        });
        pvOptionTwo.setPicker(options1ItemTwo);
        pvOptionTwo.setCyclic(false, false, false);
        // Builds seven rows. Row 0 is the "no reservation" label and rows 1 to 6 are "i" plus the
        // day suffix. Picking the third row therefore shows the "2" label and sets yuyue_day to
        // "2".
        for (int i = 0; i < 7; i++) {
            days.add(i + "");
            if (i == 0) {
                options1ItemThree.add(getString(R.string.不接受预订));
            } else {
                options1ItemThree.add(i + getString(R.string.天));
            }
        }
        pvOptionThree = new OptionsPickerView(this);
        pvOptionThree.setCancelable(true);
        pvOptionThree.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            public void onOptionsSelect(int options1, int option2, int options3) {
                tvOrderTime.setText(options1ItemThree.get(options1));
                yuyue_day = days.get(options1);
            }
        });
        pvOptionThree.setPicker(options1ItemThree);
        pvOptionThree.setCyclic(false, false, false);
        captureManager = new ImageCaptureManager(this);
        // Starts from the cached value; the profile load then overrides it. The listener keeps
        // isZiti in sync, but commit reads tbZiti itself.
        isZiti = Hawk.get("ziti", false);
        tbZiti.setChecked(isZiti);
        tbZiti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                isZiti = isCheck;
            }
        });

        requestWaimaiInfo("biz/waimai/info/index");
    }

    @OnClick({R.id.bt_commit, R.id.title_back, R.id.ll_pay_type, R.id.ll_send_time, R.id.ll_order_time, R.id.iv_shop_tag, R.id.tv_shop_cate})
    public void onClick(View view) {
        // Only the ll_send_time branch uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bt_commit:
                String title = tvShopName.getText().toString().trim();
                String phone = tvServiceMobile.getText().toString().trim();
                String declare = etDeclare.getText().toString().trim();
                String is_ziti;
                if (tbZiti.isChecked()) {
                    is_ziti = "1";
                } else {
                    is_ziti = "0";
                }
                // Title, phone, category, pay type and reservation days are required; declare and
                // is_daofu are not. For example, if the server returned no yuyue_day and the user
                // never picked one, commit stops here with a toast.
                if (TextUtils.isEmpty(title)
                        || TextUtils.isEmpty(phone)
                        || TextUtils.isEmpty(sys_cate_id)
                        || TextUtils.isEmpty(online_pay)
                        || TextUtils.isEmpty(yuyue_day)) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                    return;
                }
                requestOpen("biz/waimai/update/edit", title, phone, declare, is_ziti);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_pay_type:
                pvOptionTwo.show();
                break;
            case R.id.ll_send_time:
                intent.setClass(this, SetSendTimeActivity.class);
                Bundle bundle = new Bundle();
                // Sends the current periods to the editor, which returns the edited list under the
                // same key with REQUEST_TIME.
                bundle.putSerializable("pei_times", (Serializable) peiTimes);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_TIME);
                break;
            case R.id.ll_order_time:
                pvOptionThree.show();
                break;
            case R.id.iv_shop_tag:
                // With no newly chosen logo, the sheet offers take or choose (type 1); otherwise
                // it offers preview or delete. A logo that was only loaded from the server does
                // not count.
                showPhotoDialog(myPhotopath.size() == 0 ? 1 : 2, "logo");
                break;
            case R.id.tv_shop_cate:
                // Each tap fetches the categories again; the picker is shown from the success
                // callback.
                requestCate("biz/waimai/info/cate");
                break;
            default:
                break;
        }
    }

    //获取基本资料信息
    public void requestWaimaiInfo(final String api) {
        // The request sends an empty JSON object as its body.
        JSONObject object = new JSONObject();
        final String requestBody = object.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, requestBody, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Copies the server profile into the views and into the shared strings that commit
                // will send unless the user changes them.
                dataInfo = response.data;
                tvShopName.setText(dataInfo.title);
                pei_type = dataInfo.pei_type;

                options1ItemTwo.clear();
                // Fills the pay-type rows for this shop type and shows the label that matches the
                // server flags. If the flags match none of the three pairs, the label is left
                // unchanged.
                if(pei_type.equals("0")) {
                    options1ItemTwo.add(getString(R.string.全部支持));
                    options1ItemTwo.add(getString(R.string.仅支持在线支付));
                    options1ItemTwo.add(getString(R.string.仅支持货到付款));
                    if ("1".equals(dataInfo.online_pay) && "1".equals(dataInfo.is_daofu)) {
                        tvPayType.setText(options1ItemTwo.get(0));
                    } else if ("1".equals(dataInfo.online_pay) && "0".equals(dataInfo.is_daofu)) {
                        tvPayType.setText(options1ItemTwo.get(1));
                    } else if ("0".equals(dataInfo.online_pay) && "1".equals(dataInfo.is_daofu)) {
                        tvPayType.setText(options1ItemTwo.get(2));
                    }
                }else{
                    options1ItemTwo.add(getString(R.string.仅支持在线支付));
                    tvPayType.setText(options1ItemTwo.get(0));
                }

                Utils.setImg(MyApplication.context, ivShopTag, dataInfo.logo + "");
                tvServiceMobile.setText(dataInfo.phone);

                tvSystemName.setText(dataInfo.cate_str);
                sys_cate_id = dataInfo.cate_id;
                tvShopAddress.setText(dataInfo.addr);
                // yuyue_day is used directly as a row index, so it must be "0" to "6"; for
                // example, "3" shows the fourth row.
                if (!TextUtils.isEmpty(dataInfo.yuyue_day)) {
                    tvOrderTime.setText(options1ItemThree.get(Integer.parseInt(dataInfo.yuyue_day)));
                }
                yuyue_day = dataInfo.yuyue_day;
                online_pay = dataInfo.online_pay;
                is_daofu = dataInfo.is_daofu;
                // Only "1" turns pickup on. The result is cached in Hawk for the next opening.
                if ("1".equals(dataInfo.is_ziti)) {
                    isZiti = true;
                } else {
                    isZiti = false;
                }
                tbZiti.setChecked(isZiti);
                Hawk.put("ziti", isZiti);
                peiTimes = dataInfo.yy_peitime;
                // Joins the periods as ",s-l,s-l", and substring(1) drops the leading comma. For
                // example, two periods 08:00–10:00 and 14:00–16:00 give "08:00-10:00,14:00-16:00".
                // An empty list leaves the text untouched.
                String yy_pei_time = "";
                if (peiTimes != null) {
                    for (int i = 0; i < peiTimes.size(); i++) {
                        PeiTime peiTime = peiTimes.get(i);
                        yy_pei_time += "," + peiTime.stime + "-" + peiTime.ltime;
                    }
                    if (!TextUtils.isEmpty(yy_pei_time)) {
                        tvSendTime.setText(yy_pei_time.substring(1));
                    }
                }
                // The model's field is spelled delcare, and commit sends the same key.
                etDeclare.setText(dataInfo.delcare);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the dialog is closed; the views keep their layout defaults and
                // the shared strings stay unset.
                ProgressDialogUtil.dismiss();
            }
        });
    }

    //    获取分类数据
    public void requestCate(final String api) {
        JSONObject object = new JSONObject();
        final String requestBody = object.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, requestBody, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // This builds three parallel levels for the linked picker. The entries at index i
                // of levels 2 and 3 belong to level-1 entry i. An empty level gets a single ""
                // entry so every column always has a row. A repeat load starts the levels anew.
                sysCates = response.datas;
                sysOptions1Items.clear();
                sysOptions2Items.clear();
                sysOptions3Items.clear();
                for (int i = 0; i < sysCates.size(); i++) {
                    sysOptions1Items.add(sysCates.get(i).title);


                    // Reused as a scratch reference to the children of the current level-1 entry.
                    sysChildrenses = sysCates.get(i).childrens;
                    ArrayList<String> sysOptions2Items_i = new ArrayList<>();
                    ArrayList<ArrayList<String>> sysOptions3Items_i = new ArrayList<>();
                    if (sysChildrenses != null && sysChildrenses.size() > 0) {
                        for (int j = 0; j < sysChildrenses.size(); j++) {
                            sysOptions2Items_i.add(sysChildrenses.get(j).title);
                            ArrayList<String> sysOptions3Items_ij = new ArrayList<>();

                            // Each level-2 entry must have a non-null childrens list here, because
                            // its size is read without a check.
                            for (int t = 0; t < sysChildrenses.get(j).childrens.size(); t++) {
                                sysOptions3Items_ij.add(sysChildrenses.get(j).childrens.get(t).title);
                            }
                            if (sysOptions3Items_ij.size() == 0) {
                                sysOptions3Items_ij.add("");
                            }
                            sysOptions3Items_i.add(sysOptions3Items_ij);
                        }
                    }
                    if (sysOptions2Items_i.size() == 0) {
                        sysOptions2Items_i.add("");
                    }
                    if (sysOptions3Items_i.size() == 0) {
                        // A level-1 entry without children gets its level-2 list [""] as its only
                        // level-3 list, so the third column also shows one blank row.
                        sysOptions3Items_i.add(sysOptions2Items_i);
                    }
                    sysOptions2Items.add(sysOptions2Items_i);
                    sysOptions3Items.add(sysOptions3Items_i);
                }
                // With no categories, setPicker is skipped, yet the picker is still shown below.
                if (sysOptions1Items.size() != 0) {
                    pvSystemOption.setPicker(sysOptions1Items, sysOptions2Items, sysOptions3Items, true);
                    pvSystemOption.setCyclic(false, false, false);
                }
                pvSystemOption.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int i, int i1, int i2) {
                        // Takes the id and label from the deepest level that exists. For example,
                        // with i=0, i1=1 and i2=2 and three levels present, it uses the id of that
                        // level-3 entry and the label "A-B-C". With two levels it uses the level-2
                        // id and "A-B"; otherwise it uses the level-1 entry.
                        if (sysCates.get(i) != null && sysCates.get(i).childrens != null
                                && sysCates.get(i).childrens.size() != 0
                                && sysCates.get(i).childrens.get(i1).childrens != null
                                && sysCates.get(i).childrens.get(i1).childrens.size() != 0) {

                            sys_cate_id = sysCates.get(i).childrens.get(i1).childrens.get(i2).cate_id;
                            tvSystemName.setText(sysCates.get(i).title + "-"
                                    + sysCates.get(i).childrens.get(i1).title + "-"
                                    + sysCates.get(i).childrens.get(i1).childrens.get(i2).title);
                        } else if (sysCates.get(i) != null && sysCates.get(i).childrens != null
                                && sysCates.get(i).childrens.size() != 0) {

                            sys_cate_id = sysCates.get(i).childrens.get(i1).cate_id;
                            tvSystemName.setText(sysCates.get(i).title + "-"
                                    + sysCates.get(i).childrens.get(i1).title);
                        } else {
                            sys_cate_id = sysCates.get(i).cate_id;
                            tvSystemName.setText(sysCates.get(i).title);
                        }
                    }
                });
                pvSystemOption.show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * @param type    类型，1为拍照或从相册选择，其他为预览或删除
     * @param picType 图片类型
     */
    public void showPhotoDialog(final int type, final String picType) {
        // Every action acts only when picType is "logo", the only value passed in by the shown
        // code.
        List<TieBean> stringItems = new ArrayList<>();
        if (type == 1) {
            stringItems.add(new TieBean(getString(R.string.拍照)));
            stringItems.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            stringItems.add(new TieBean(getString(R.string.预览)));
            stringItems.add(new TieBean(getString(R.string.删除)));
        }
        DialogUIUtils.showSheet(this, stringItems, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                if (type == 1) {
                    switch (position) {
                        case 0:
                            if ("logo".equals(picType)) {
                                try {
                                    // captureManager creates the photo file and remembers its path
                                    // for onActivityResult. An IOException is only printed, and
                                    // the camera does not open.
                                    Intent intent = captureManager.dispatchTakePictureIntent();
                                    startActivityForResult(intent, CAPTURE_IMAGE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 1:
                            if ("logo".equals(picType)) {
                                // The selector is capped at one image, and its result comes back
                                // under REQUEST_IMAGE.
                                MultiImageSelector.create()
                                        .multi()
                                        .count(1)
                                        .start(ShopBasicInfoActivity.this, REQUEST_IMAGE);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (position) {
                        case 0://预览
                            if ("logo".equals(picType)) {
                                Intent i = new Intent(ShopBasicInfoActivity.this, LookLocalImageActivity.class);
                                Bundle b = new Bundle();
                                // The cast holds because myPhotopath is only ever set to an
                                // ArrayList, from its initializer or from getStringArrayListExtra.
                                b.putStringArrayList("pics", (ArrayList<String>) myPhotopath);
                                i.putExtras(b);
                                // position is always 0 in this branch, so the preview opens at the
                                // first image.
                                i.putExtra("page", position);
                                startActivity(i);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                            break;
                        case 1://删除

                            if ("logo".equals(picType)) {
                                // Restores the placeholder and empties the path, so commit sends
                                // no logo part.
                                Utils.setLocalImg(ShopBasicInfoActivity.this, ivShopTag, R.mipmap.ic_shop_add);
                                myPhotopath.clear();
                            }
                            break;
                        default:

                            break;

                    }
                }
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result replaces any earlier choice with the path captureManager recorded.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            myPhotopath.clear();
            String fileName = captureManager.getCurrentPhotoPath();
            myPhotopath.add(fileName);
            Glide.with(this)
                    .load(new File(fileName))
                    .into(ivShopTag);

        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {

            // The selector's list replaces myPhotopath entirely; the image is shown only when it
            // holds exactly one path.
            myPhotopath = data.getStringArrayListExtra("select_result");
            if (myPhotopath.size() == 1) {
                Glide.with(this)
                        .load(new File(myPhotopath.get(0)))
                        .into(ivShopTag);
            }
        }
        // This is a separate if rather than an else, and it rebuilds the delivery-time label the
        // same way as the profile load.
        if (requestCode == REQUEST_TIME && resultCode == RESULT_OK && data != null) {
            peiTimes = (List<PeiTime>) data.getSerializableExtra("pei_times");
            String yy_pei_time = "";

            if (peiTimes != null) {
                for (int i = 0; i < peiTimes.size(); i++) {
                    PeiTime peiTime = peiTimes.get(i);
                    yy_pei_time += "," + peiTime.stime + "-" + peiTime.ltime;
                }

                if (!TextUtils.isEmpty(yy_pei_time)) {
                    tvSendTime.setText(yy_pei_time.substring(1));
                }
            }
        }
    }

    /**
     * 确定更改内容、
     *
     * @param title
     * @param phone
     * @param declare
     */
    public void requestOpen(String api, String title, String phone, String declare, String isZiti) {
        // The profile goes as a JSON body and the logo as a multipart part. A JSONException is
        // only printed, and whatever keys were already put are still sent.
        RequestParams params = new RequestParams();
        final JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            object.put("phone", phone);
            object.put("cate_id", sys_cate_id);
            object.put("online_pay", online_pay);
            object.put("is_daofu", is_daofu);
            object.put("yuyue_day", yuyue_day);
            object.put("delcare", declare);
            object.put("is_ziti", isZiti);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String requestBody = object.toString();
        Log.e("str", requestBody);
        // Utils.compressPicture gets the same path as source and target, and the file at that path
        // is then attached as "logo".
        if (myPhotopath.size() != 0) {
            String idPic = myPhotopath.get(0);
            Utils.compressPicture(idPic, idPic);
            params.addFormDataPart("logo", new File(idPic));
        }
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.requestFileData(api, params, requestBody, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Posts RefreshEvent("shop") on the default EventBus so subscribers can reload,
                // then closes the screen after the success toast.
                EventBus.getDefault().post(new RefreshEvent("shop"));
                ProgressDialogUtil.dismiss();
                ToastUtil.show(ShopBasicInfoActivity.this, R.string.保存成功);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the screen stays open with every input intact, so the user can try
                // again.
                ProgressDialogUtil.dismiss();
            }
        });
    }


}
