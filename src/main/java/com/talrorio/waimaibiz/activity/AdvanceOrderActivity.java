/*
 * Lists advance orders by asking OrderFilterActivity for a page filtered on status yuyue, under
 * the 预订单 title.
 */
package com.talrorio.waimaibiz.activity;

import android.os.Bundle;

import com.talrorio.waimaibiz.R;

/**
 * Orders of advance orders, status yuyue.
 */
public class AdvanceOrderActivity extends OrderFilterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showOrders(getString(R.string.预订单), "status", "yuyue");
    }
}
