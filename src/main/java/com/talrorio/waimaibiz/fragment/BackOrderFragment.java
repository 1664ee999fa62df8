/*
 * Fixed orders page; its constructor sets the key, filter and value arguments.
 */
package com.talrorio.waimaibiz.fragment;

/**
 * Orders page "退单": status back, reloaded by RefreshEvent("4").
 */
public class BackOrderFragment extends OrderPageFragment {
    public BackOrderFragment() {
        filter("4", "status", "back");
    }
}
