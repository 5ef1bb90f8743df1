package com.zt.wbus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A web page under the app's title bar, opened with a title and an address: start() opens the
 * page viewer ActionDetailActivity, which X5WebViewActivity and MyLifeWebViewActivity also are.
 */
public class WebViewActivity extends ActionDetailActivity {

    /**
     * Starts ActionDetailActivity itself, not this class, and puts the extras under the names that
     * screen takes.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, ActionDetailActivity.class);
        intent.putExtra("titleName", title);
        intent.putExtra("actionUrl", url);
        // A context that is not an activity has no task to start into, so Android requires a new
        // task here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
