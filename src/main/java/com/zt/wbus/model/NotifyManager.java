/*
 * Builds and posts a bus arrival notification for a saved line, then vibrates and plays an alarm.
 * The title is the lineId's second "-" segment, and the text is built from the stop name, the lead
 * count and the notify type.
 */
package com.zt.wbus.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.util.NotifyUtil;
import com.zt.wbus.R;

import java.util.Random;

/**
 * 提醒通知及相关操作
 *
 */
public class NotifyManager {

    /**
     * These are the notify types that descriptionRemind recognises; any other value leaves the
     * arrival suffix off.
     */
    public static final int ARRIVAL_AT_ONCE = 10100;
    public static final int ARRIVALED = 10105;


    /**
     * Example: for stop X with lead 2 and ARRIVAL_AT_ONCE the text is "X提前2站即将到站". A lead of 0
     * leaves out the "提前" part.
     */
    private static String descriptionRemind(BusLineCollected c, int notifyType) {
        StringBuilder sb = new StringBuilder();
        sb.append(c.getCurrentStopName()); //站点
        int lead = c.getEarilierStop();
        if (lead != 0) {
            sb.append("提前" + lead);
        }
        if (notifyType == NotifyManager.ARRIVAL_AT_ONCE) {
            sb.append("站即将到站");
        } else if (notifyType == NotifyManager.ARRIVALED) {
            sb.append("站到了");
        }
        return sb.toString();
    }

    public static void notifyArrivation(Context context, BusLineCollected c, int notifyType) {
        Notification.Builder builder = new Notification.Builder(context);
        Intent i = new Intent();
        i.setClassName(context, "com.pelbevo.wbus.ui.MainActivity");
        PendingIntent pi = PendingIntent.getActivity(context, 0, i, 0);

        if (!TextUtils.isEmpty(c.getLineId())) {
            // Only the second segment is used, so "a-b-c" gives the title "b". A lineId with no
            // hyphen leaves the title unset.
            String[] arr = c.getLineId().split("-");
            if (arr != null && arr.length >= 2 && !TextUtils.isEmpty(arr[1])) {
                builder.setContentTitle(arr[1]); //名称
            }
        }
        builder.setContentText(descriptionRemind(c, notifyType));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(pi);


        NotifyUtil.vibrate(context);
        NotifyUtil.playAlarm(context);

        Notification n = builder.getNotification();
        // The ID is drawn at random from 0 to 999, so two alerts can share an ID and the later one
        // replaces the earlier.
        Random r = new Random();
        ((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE)).notify(
                r.nextInt(1000), n);
    }


}
