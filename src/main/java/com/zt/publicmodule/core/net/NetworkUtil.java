/*
 * Reports whether the device has a connected network. The availability and error checks both come
 * from the coded type that getNetworkType returns.
 */
package com.zt.publicmodule.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state.
 */
public class NetworkUtil {

    /** 0 without a connected network, else ConnectivityManager's type plus one (1 = mobile, 2 = wifi). */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service gives null info, so the result falls to 0 instead of
        // failing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() + 1 : 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) > 0;
    }

    public static boolean isNetworkError(Context context) {
        return !isNetworkAvailable(context);
    }
}
