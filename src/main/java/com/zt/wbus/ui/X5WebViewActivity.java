package com.zt.wbus.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * A web page opened with the "title" and "url" extras; shown by the page viewer of
 * ActionDetailActivity.
 */
public class X5WebViewActivity extends ActionDetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are renamed before super.onCreate, so the page is found under the same names
        // that start() uses.
        Intent intent = getIntent();
        intent.putExtra("titleName", intent.getStringExtra("title"));
        intent.putExtra("actionUrl", intent.getStringExtra("url"));
        super.onCreate(savedInstanceState);
    }
}
