/*
 * A plain OrderPageFragment: the constructor's filter call is its whole configuration, and
 * everything else is inherited.
 */
package com.talrorio.waimaibiz.fragment;

/**
 * Orders page "新订单": status receive, reloaded by RefreshEvent("0").
 */
public class ReceiveOrderFragment extends OrderPageFragment {
    public ReceiveOrderFragment() {
        filter("0", "status", "receive");
    }
}
