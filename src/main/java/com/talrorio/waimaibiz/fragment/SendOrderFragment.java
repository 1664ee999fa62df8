/*
 * A plain OrderPageFragment: the constructor's filter call is its whole configuration, and
 * everything else is inherited.
 */
package com.talrorio.waimaibiz.fragment;

/**
 * Orders page "待派送": status send, reloaded by RefreshEvent("1").
 */
public class SendOrderFragment extends OrderPageFragment {
    public SendOrderFragment() {
        filter("1", "status", "send");
    }
}
