package com.zt.wbus.manager;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that register themselves, so that leaving the app can close them all at once.
 * Weak references, so a screen that was destroyed without leaving the list is not kept alive.
 */
public class AppManager {

    /**
     * Created lazily, under the class lock, by getInstance.
     */
    private static AppManager instance;

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Entries are never removed one by one. Cleared references stay in the list until exitApp
     * clears it.
     */
    public synchronized void register(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every registered screen that is still open and forgets them all.
     */
    public synchronized void exitApp(Context context) {
        // A screen already finishing is skipped, so finish is not called on it twice.
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
