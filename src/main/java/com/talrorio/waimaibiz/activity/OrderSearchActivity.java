/*
 * Starts with an empty keyword filter and reveals the search bar. Each tap on search passes the
 * trimmed keyword to the page, which reloads from page 1.
 */
package com.talrorio.waimaibiz.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.talrorio.waimaibiz.R;

/**
 * Orders whose number, contact, mobile or address holds the typed keyword.
 */
public class OrderSearchActivity extends OrderFilterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showOrders(getString(R.string.搜索订单), "keyword", "");
        final EditText etKeyword = (EditText) findViewById(R.id.et_keyword);
        findViewById(R.id.ll_search).setVisibility(android.view.View.VISIBLE);
        // page is set by showOrders above, so this listener must be attached after that call.
        findViewById(R.id.bt_search).setOnClickListener(v -> page.search(etKeyword.getText().toString().trim()));
    }
}
