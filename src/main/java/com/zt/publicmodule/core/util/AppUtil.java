package com.zt.publicmodule.core.util;

import android.content.Context;

/**
 * Facts about the installed app.
 */
public class AppUtil {

    public static String getVersionName(Context context) {
        // Only forwards to DeviceInfo.getVersionName.
        return DeviceInfo.getVersionName(context);
    }
}
