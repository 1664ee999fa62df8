/*
 * Opens the shared title layout with the 我的消息 title; it shows nothing else, and back in the bar
 * closes it.
 */
package com.talrorio.waimaibiz.activity;

import android.os.Bundle;

import com.talrorio.waimaibiz.R;

/**
 * The "我的消息" screen: the title bar.
 */
public class MessageManagerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
        initTitle(getString(R.string.我的消息));
    }
}
