/*
 * Base for screens that have the common title bar; a subclass calls initTitle only after
 * setContentView, because initTitle looks up the title views in the current layout.
 */
package com.talrorio.waimaibiz.activity;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.talrorio.waimaibiz.R;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {
    /** Fills the common title bar: its name, and back closes the screen. */
    protected void initTitle(CharSequence title) {
        ((TextView) findViewById(R.id.title_name)).setText(title);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
    }
}
