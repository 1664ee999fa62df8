/*
 * Lists the orders of one day: the date extra is both appended to the title and sent as the value
 * of the date filter.
 */
package com.talrorio.waimaibiz.activity;

import android.os.Bundle;

import com.talrorio.waimaibiz.R;

/**
 * Orders of the day of its "date" extra.
 */
public class OrderDateSearch extends OrderFilterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showOrders(getString(R.string.订单) + " " + getIntent().getStringExtra("date"), "date", getIntent().getStringExtra("date"));
    }
}
