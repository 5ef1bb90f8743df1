/*
 * Chooses how to show a message. If the app's notification app-op check reports allowed,
 * SystemToast is used; otherwise AnimatedToast draws the message inside the Activity layout. All
 * the work happens in the private constructor, reached through create, showToast and
 * showToastWithDuration. Exceptions from either display path are caught and printed, so nothing is
 * shown in that case.
 */
package com.tordevia.jiaxing.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastDispatcher {
    private static int useCustomToast = -1;
    private ToastDispatcher(Context appContext, String message, int duration) {
        try {
            // Re-evaluated on every call, so a change to the notification setting takes effect for
            // the next message.
            useCustomToast = areNotificationsEnabled(appContext) ? 0 : 1;
            if (useCustomToast == 1) {
                Log.e("0000", "11111111");

                // AnimatedToast casts the context to Activity when it builds a new instance. A
                // non-Activity context then throws ClassCastException, which the catch below
                // absorbs.
                AnimatedToast.show(appContext, message, duration);
            } else {
                Log.e("0000", "0000000");

                SystemToast.showWithDuration(appContext, message, duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ToastDispatcher create(Context appContext, String message, int duration) {
        return new ToastDispatcher(appContext, message, duration);
    }

    public static void showToast(Context appContext, String message) {
        // Duration 1 equals Toast.LENGTH_LONG for SystemToast and selects 2500 ms in
        // AnimatedToast.
        ToastDispatcher.create(appContext, message, 1);
    }

    static boolean areNotificationsEnabled(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass;
        int value = AppOpsManager.MODE_IGNORED;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(
                    "checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass
                    .getDeclaredField("OP_POST_NOTIFICATION");
            // OP_POST_NOTIFICATION is a static field, so the argument passed to get is ignored.
            int value_int = (Integer) opPostNotificationValue
                    .get(Integer.class);
            value = (Integer) checkOpNoThrowMethod.invoke(appOpsManager,
                    value_int, uid, pkg);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed reflective check counts as allowed, which routes the message to
            // SystemToast.
            return true;
        }

        return value == AppOpsManager.MODE_ALLOWED;
    }

    public static void showToastWithDuration(Context appContext, String message, int duration) {
        create(appContext, message, duration);
    }
}
