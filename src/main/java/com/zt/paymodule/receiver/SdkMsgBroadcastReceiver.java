package com.zt.paymodule.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SdkMsgBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent != null) {
            Log.e("CCB", "sdkremind:" + paramIntent.getStringExtra("sdkremind"));
        }
    }
}
