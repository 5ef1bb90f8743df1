/*
 * Shows a page in an embedded WebView. The static starters put a title and a URL into the intent.
 * onCreate sets that title, enables JavaScript, and loads the URL.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zt.paymodule.R;

/**
 * Shows a web page (coupon pages, WeChat H5 pay) inside the app, under the given title.
 */
public class JalrodexWebActivity extends BasePayActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, JalrodexWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Identical to start. The Activity is simply passed on as the Context.
     */
    public static void startWithTitle(Activity activity, String title, String url) {
        start(activity, title, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jalrodex_web);
        setTitleText(true, getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.pay_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
