/*
 * Holds the user-facing network error texts as static strings read once from resources; they stay
 * null until loadErrorStrings has been called with a Context.
 */
package com.zt.publicmodule.core.net;

import android.content.Context;

import com.zt.publicmodule.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络异常提示信息
 */
public class NetErrors {
    public static String jsonErrorMsg;
    public static String netErrorMsg;
    public static String netDisabledMsg;
    public static String notConnectedMsg;
    public static String timeoutMsg;

    public static void loadErrorStrings(Context ctx) {
        // jsonErrorMsg serves as the loaded flag, so later calls keep the first strings and do
        // nothing.
        if (jsonErrorMsg == null) {
            jsonErrorMsg =  ctx.getResources().getString(R.string.json_exception);
            netDisabledMsg =  ctx.getResources().getString(R.string.net_disabled);
            notConnectedMsg =   ctx.getResources().getString(R.string.not_conn_service);
            timeoutMsg =  ctx.getResources().getString(R.string.net_timeout);
            netErrorMsg =ctx.getResources().getString(R.string.net_error);
        }
    }

    /**
     * An empty anonymous HashMap subclass; nothing in these files fills or reads it.
     */
    public static Map<String, String> errorMessages = new HashMap<String, String>() {
    };
}
