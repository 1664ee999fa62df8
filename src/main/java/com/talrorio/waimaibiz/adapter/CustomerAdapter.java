/*
 * ListView adapter over a list of Item rows. Callers replace or extend the list, then call
 * notifyDataSetChanged themselves. getView reuses a recycled row or inflates layout(), then bind
 * fills it; subclasses override both hooks to show other rows.
 */
package com.talrorio.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of customers: avatar, nickname and mobile.
 */
public class CustomerAdapter extends BaseAdapter {
    protected final Context context;
    private List<Item> datas = new ArrayList<>();

    public CustomerAdapter(Context context) {
        this.context = context;
    }

    public List<Item> getDatas() {
        return datas;
    }

    public void setDatas(List<Item> items) {
        // Keeps the caller's list itself rather than a copy, and swaps null for an empty list, so
        // getCount never fails.
        datas = items == null ? new ArrayList<Item>() : items;
    }

    public void appendDatas(List<Item> items) {
        // A null page adds nothing.
        if (items != null) {
            datas.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Item getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is, so bind must set every view that it shows.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout(), parent, false);
        bind(view, datas.get(position));
        return view;
    }

    protected int layout() {
        return R.layout.item_customer;
    }

    protected void bind(View view, Item item) {
        text(view, R.id.tv_nickname, item.nickname);
        text(view, R.id.tv_mobile, item.mobile);
        // Appending "" turns a null face into the string "null" instead of passing null on.
        Utils.setImg(context, (ImageView) view.findViewById(R.id.iv_face), item.face + "");
    }

    protected static void text(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }
}
