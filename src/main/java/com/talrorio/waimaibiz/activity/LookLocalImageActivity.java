/*
 * Shows one local image full-screen: the pics path list and the page index pick a file, and Glide
 * loads it into an ImageView that closes the screen when tapped.
 */
package com.talrorio.waimaibiz.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows the picture at index "page" of the "pics" paths; a tap closes it.
 */
public class LookLocalImageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        // page defaults to 0; a missing pics extra, or an index outside the list, throws here.
        String path = getIntent().getStringArrayListExtra("pics").get(getIntent().getIntExtra("page", 0));
        Glide.with(this).load(new File(path)).into(imageView);
    }
}
