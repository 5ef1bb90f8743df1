// Stand-in for the JPush SDK (cn.jpush.android, not served): a push service is not rebuilt. It keeps
// whether push is stopped, and as no push server registers the device, the registration id is "".
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debug;
    private static boolean stopped;

    /**
     * This only stores the flag; JPush would turn on debug logs.
     */
    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
