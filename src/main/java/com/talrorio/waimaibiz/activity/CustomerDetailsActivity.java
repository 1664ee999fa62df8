/*
 * Lists one customer's orders: the uid extra becomes the value of the uid filter that
 * OrderFilterActivity.showOrders passes to the page.
 */
package com.talrorio.waimaibiz.activity;

import android.os.Bundle;

import com.talrorio.waimaibiz.R;

/**
 * Orders of the customer of its "uid" extra.
 */
public class CustomerDetailsActivity extends OrderFilterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showOrders(getString(R.string.客户详情), "uid", getIntent().getStringExtra("uid"));
    }
}
