/*
 * Writes to Logcat at debug, info or verbose level. The aliases i and print pass through to info
 * and debug.
 */
package com.zt.publicmodule.core.util;

import android.util.Log;

/**
 * Logcat output under the caller's tag; an empty tag is logged as "wbus".
 */
public class LogUtil {

    private static String tag(String tag) {
        return tag == null || tag.length() == 0 ? "wbus" : tag;
    }

    public static void debug(String tag, String msg) {
        // String.valueOf makes a null message print as the text "null".
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.v(tag(tag), String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }
}
