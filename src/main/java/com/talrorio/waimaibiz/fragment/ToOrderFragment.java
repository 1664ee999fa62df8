/*
 * A plain OrderPageFragment whose refresh key is the string "l0", which differs from the other
 * pages' digit keys.
 */
package com.talrorio.waimaibiz.fragment;

/**
 * Orders page "进行中": status doing, reloaded by RefreshEvent("l0").
 */
public class ToOrderFragment extends OrderPageFragment {
    public ToOrderFragment() {
        filter("l0", "status", "doing");
    }
}
