/*
 * Opens the page given by the url extra in a WebView below a title bar, with back in the bar
 * closing the screen.
 */
package com.talrorio.waimaibiz.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrorio.waimaibiz.R;

/**
 * A web page (its "url" extra) under the title bar.
 */
public class IdentifyWebViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initTitle(getString(R.string.外卖商家入驻));
        WebView webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
