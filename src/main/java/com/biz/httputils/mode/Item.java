/*
 * One entry of a reply list. The same class is shared by many kinds of list, such as messages,
 * photos, products, categories, orders and comments, so each entry fills only some of the fields.
 * Every field is a String except isExtend and the nested objects and lists.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.List;

public class Item implements Serializable {
    public String log_id;
    public String intro;
    public String msg_id;
    public String is_read;

    public String photo_id;
    public String photo;
    public String spec_id;
    public String cate_id;
    /**
     * Starts false on each new instance; as a primitive it can never be null.
     */
    public boolean isExtend = false;
    public String product_id;



    public String money;

    public String orderby;



    public String spec_photo;




    /**
     * cate_name and cat_name, and likewise cate_id and cat_id, are separate fields: a value stored
     * under one never fills the other.
     */
    public String cate_name;
    public String cat_id;




    public String score;
    public String sales;

    public String hongbao;
    public String cat_name;

    public String is_onsale;
    public String sale_count;

    public String sale_sku;



    public String is_new;

    public String title;
    public String price;

    public List<ProductInfo> products;
    public String house;
    public String juli;
    public String first_youhui;

    public String order_youhui;
    public String status;

    public String order_id;
    public String order_status;
    public String uid;

    public String nickname;

    public String package_price;

    public String amount;
    public String content;
    public String coupon;

    public String online_pay;
    public String pay_code;
    public String freight;

    public String order_status_label;
    public String day;
    public String cui_count;


    public String dateline;
    public String lat;

    public String contact;
    public String mobile;
    public String lng;

    public String reply;
    public Member member;
    public String addr;

    public String reply_time;
    /**
     * Staff data reuses the Comment type.
     */
    public Comment staff;//员工信息
    public String comment_id;
    public Comment comment_info;
    public String face;

    public String pei_type;

    public String refund_status;
    public RefundInfo refund_info;
    public String pei_time;
    public String pei_time_label;
    /**
     * Nested child entries carried inside this item.
     */
    public List<Childrens> childrens;

    public List<String> photo_list;

    public String spec_name;
    public String plat_id;
   public String shop_amount;

}
