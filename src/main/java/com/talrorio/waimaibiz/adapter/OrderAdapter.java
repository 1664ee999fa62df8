/*
 * Reuses CustomerAdapter's list handling and swaps in the order row layout and its binding.
 */
package com.talrorio.waimaibiz.adapter;

import android.content.Context;
import android.view.View;

import com.biz.httputils.mode.Item;
import com.talrorio.waimaibiz.R;

/**
 * Rows of orders: number and day, status, contact, address, amount and the reminder reply.
 */
public class OrderAdapter extends CustomerAdapter {
    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected int layout() {
        return R.layout.item_order;
    }

    @Override
    protected void bind(View view, Item item) {
        text(view, R.id.tv_order_id, "#" + item.order_id + "  " + item.day);
        text(view, R.id.tv_status, item.order_status_label);
        text(view, R.id.tv_contact, item.contact + "  " + item.mobile);
        text(view, R.id.tv_addr, item.addr);
        // amount is printed as given after a ¥ sign, with no rounding or formatting.
        text(view, R.id.tv_amount, "¥" + item.amount);
        // A null reply shows as empty text, whereas the fields joined with + above show the word
        // "null".
        text(view, R.id.tv_reply, item.reply == null ? "" : item.reply);
    }
}
