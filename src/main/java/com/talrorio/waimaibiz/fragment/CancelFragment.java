/*
 * Fixed orders page; its constructor sets the key, filter and value arguments.
 */
package com.talrorio.waimaibiz.fragment;

/**
 * Orders page "已取消": status cancel, reloaded by RefreshEvent("l2").
 */
public class CancelFragment extends OrderPageFragment {
    public CancelFragment() {
        filter("l2", "status", "cancel");
    }
}
