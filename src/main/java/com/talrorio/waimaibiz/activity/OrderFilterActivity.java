/*
 * Base for screens that show one OrderPageFragment in container. A subclass calls showOrders from
 * onCreate; it sets the layout and title and builds the page from a filter name and a value.
 */
package com.talrorio.waimaibiz.activity;

import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.fragment.OrderPageFragment;

/**
 * A screen listing the orders that one filter field matches.
 */
public class OrderFilterActivity extends BaseActivity {
    protected OrderPageFragment page;

    protected void showOrders(CharSequence title, String filter, String value) {
        setContentView(R.layout.activity_order_filter);
        initTitle(title);
        // No RefreshEvent key: only this screen's own pulls reload it.
        page = OrderPageFragment.newInstance(null, filter, value);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commit();
    }
}
