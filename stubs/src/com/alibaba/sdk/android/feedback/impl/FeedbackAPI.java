// Stand-in for the Alibaba Baichuan feedback SDK (com.alibaba.sdk.android.feedback, not served):
// init keeps the application; openFeedbackActivity lets the user send feedback through any app
// that takes text, since the feedback service itself can't be had.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;

public class FeedbackAPI {
    private static Application application;
    private static String appKey;

    /**
     * The secret is ignored here.
     */
    public static void init(Application app, String key, String secret) {
        application = app;
        appKey = key;
    }

    public static void openFeedbackActivity() {
        if (application == null) {
            throw new IllegalStateException("FeedbackAPI.init was not called");
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "feedback " + appKey);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(chooser);
    }
}
