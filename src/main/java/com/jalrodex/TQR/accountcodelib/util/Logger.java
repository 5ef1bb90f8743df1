/*
 * Logs a Throwable's toString at error level under a tag derived from the caller, but only while
 * enabled is true.
 */
package com.jalrodex.TQR.accountcodelib.util;

import android.util.Log;

public class Logger {

    private static boolean enabled = true;

    /**
     * Null gives "null" and a String is used as given. A Class, or any other object, gives the
     * simple name of its class.
     */
    private static String describe(Object obj) {
        if (obj == null) {
            return "null";
        } else if (obj instanceof String) {
            return (String)obj;
        } else {
            Class c;
            if (obj instanceof Class) {
                c = (Class)obj;
            } else {
                c = obj.getClass();
            }

            return c.getSimpleName();
        }
    }

    public static void logError(Object caller, Throwable e) {
        if (enabled) {
            Log.e(describe(caller), e.toString());
        }

    }

}
