/*
 * A plain OrderPageFragment: the constructor's filter call is its whole configuration, and
 * everything else is inherited.
 */
package com.talrorio.waimaibiz.fragment;

/**
 * Orders page "待取货": status take, reloaded by RefreshEvent("2").
 */
public class TakeOrderFragment extends OrderPageFragment {
    public TakeOrderFragment() {
        filter("2", "status", "take");
    }
}
