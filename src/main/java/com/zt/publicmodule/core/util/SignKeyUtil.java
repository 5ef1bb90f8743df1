package com.zt.publicmodule.core.util;

import android.content.Context;

/**
 * Keys and ids that the build puts in the manifest's meta-data (SDK keys, the ride-code public
 * key), read by name; "" when absent.
 */
public class SignKeyUtil {

    public static String readValue(Context context, String name) {
        // Trimmed so blanks or line breaks around a value in the manifest do not reach the SDKs.
        return DeviceInfo.getMetaData(context, name).trim();
    }

    /** The value as written, blanks kept. */
    public static String readRawValue(Context context, String name) {
        return DeviceInfo.getMetaData(context, name);
    }

    public static String readKey(Context context, String name) {
        return readValue(context, name);
    }

    public static String getKey(Context context, String name) {
        return readValue(context, name);
    }
}
