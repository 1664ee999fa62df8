/*
 * Shows the app name followed by the installed version in the shared title layout, under the 关于我们
 * title.
 */
package com.talrorio.waimaibiz.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.utils.Utils;

/**
 * The "关于我们" screen: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
        initTitle(getString(R.string.关于我们));
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.app_name) + " " + Utils.getVersion());
    }
}
