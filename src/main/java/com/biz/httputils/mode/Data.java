/*
 * Payload object for BizResponse.data. It gathers every field that any reply may carry, so a given
 * reply fills only some of them and the rest stay null. Almost every value is a String, including
 * counts, money amounts, coordinates and flags, so callers must parse a value before doing
 * arithmetic or comparisons with it. Nested objects and lists reuse the same model types that Item
 * uses.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Data implements Serializable {
    public String token;
    public String sms_code;
    public Bank my_bank;
    public List<ProductList> product_list;
    public List<String> photo_list;

    public String info;
    public List<Item> items;
    /**
     * A single Logs object, separate from the OrderLogs list in logs.
     */
    public Logs log;
    public String comment_id;
    public List<String> bank_list;

    public String cate_id;
    public String shop_title;

    public ArrayList<String> refuse;//拒绝理由

    /**
     * Counts such as total_count arrive as text; "12" needs Integer.parseInt before it can be
     * summed.
     */
    public String order_status_label;
    public String odrmsg_count;
    public String pijmsg_count;
    public String tsumsg_count;
    public String cancel_count;
    public String total_count;
    public List<ProductInfo> products;
    public String complete_count;
    public String pei_time;
    public String online_pay;
    public String cui_count;
    public String face;
    public String house;
    public String first_youhui;
    public String order_youhui;

    public String pei_type;
    public String refund_status;
    /**
     * Longitude as text; its latitude partner is lat, declared further down.
     */
    public String lng;
    public String title;
    public String attachurl;
    public String is_new;

    public String pay_code;
    /**
     * Amount kept as text, so no floating-point rounding happens before the caller parses it.
     */
    public String amount;

    public String content;
    public String is_ziti;
    public String delcare;
    public String money;
    public String msg;
    public Member member;
    public String hongbao ;
    public String code ;
    public String package_price ;
    public String sysmsg_count;
    public String siteurl;
    public String today_amount;
    public String today_order;
    public String yuyue_day;

    public String product_name;
    public String cate_str;
    public String score;

    public String wmbizurl;

    public Comment comment_info;
    public String lat;
    public String freight;

    public String reply_time;
    public String order_status;
    public String addr;
    public String pay_status;

    public String father;

    public String mobile;
    public String is_daofu ;

    public String contact ;

    public String intro ;

    public String logo ;
    public String juli ;

    public String apk_biz_packname ;
    public String apk_biz_download ;
    /**
     * The force-update flag is a String, not a boolean, so it has to be compared as text.
     */
    public String apk_biz_force_update ;
    public String apk_biz_intro ;
    public String apk_biz_version ;
    public String pei_time_label;
    public String is_verify;
    public Verify verify;
    public String yy_status;
    /**
     * Independent of BizResponse.yy_peitime; either field or both can be filled.
     */
    public List<PeiTime> yy_peitime;
    public String dateline;
    public Custom custom;
    public Waimai waimai;
    public String order_id;
    public List<OrderLogs> logs;
    public String coupon;
    public String phone;
}
