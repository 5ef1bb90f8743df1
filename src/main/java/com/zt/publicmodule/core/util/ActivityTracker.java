/*
 * Keeps the foreground activity in one shared instance. setCurrentActivity replaces it and
 * getCurrentActivity reads it back.
 */
package com.zt.publicmodule.core.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity in the foreground, as the application's lifecycle callbacks report it.
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * The reference is weak, so a destroyed activity can be collected. After that, and before any
     * set, getCurrentActivity returns null.
     */
    private WeakReference<Activity> current = new WeakReference<Activity>(null);

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<Activity>(activity);
    }

    public Activity getCurrentActivity() {
        return current.get();
    }
}
