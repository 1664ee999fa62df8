/*
 * Adds page titles for a TabLayout to OrderFragmentAdapter.
 */
package com.talrorio.waimaibiz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of a ViewPager with a title each, for its TabLayout.
 */
public class OrderListFragmentAdapter extends OrderFragmentAdapter {
    private final CharSequence[] titles;

    public OrderListFragmentAdapter(FragmentManager fm, CharSequence[] titles, List<Fragment> fragments) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every fragment, index for index, or a position past its end
        // throws.
        return titles[position];
    }
}
