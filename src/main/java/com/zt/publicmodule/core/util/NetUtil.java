package com.zt.publicmodule.core.util;

import android.content.Context;

/**
 * Whether a network is connected, as core.net.NetworkUtil tells.
 */
public class NetUtil {

    public static boolean isNetworkConnected(Context context) {
        // The util NetworkUtil inherits isNetworkAvailable from core.net.
        return NetworkUtil.isNetworkAvailable(context);
    }
}
