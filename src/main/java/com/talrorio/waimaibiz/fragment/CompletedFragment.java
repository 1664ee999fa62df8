/*
 * Fixed orders page; its constructor sets the key, filter and value arguments.
 */
package com.talrorio.waimaibiz.fragment;

/**
 * Orders page "已完成": status complete, reloaded by RefreshEvent("l1").
 */
public class CompletedFragment extends OrderPageFragment {
    public CompletedFragment() {
        filter("l1", "status", "complete");
    }
}
