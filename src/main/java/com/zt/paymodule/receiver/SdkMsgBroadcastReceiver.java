/*
 * Logs the "sdkremind" string extra of each received broadcast under the tag "CCB"; a missing
 * extra is logged as "null".
 */
package com.zt.paymodule.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SdkMsgBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Log.e("CCB", "sdkremind:" + intent.getStringExtra("sdkremind"));
        }
    }
}
