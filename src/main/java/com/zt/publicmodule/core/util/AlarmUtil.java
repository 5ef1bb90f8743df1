/*
 * Cancels a pending alarm that would start the given service.
 */
package com.zt.publicmodule.core.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmUtil {

  public static void cancelArrivalAlarm(Context context, Class<?> serviceClass){
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent(context, serviceClass);
    intent.setAction("com.pelbevo.wbus.ArrivalService.action");
    // The cancel matches only an alarm whose PendingIntent was built for the same service class,
    // this action and request code 0. Intent extras are not compared.
    PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    alarmManager.cancel(pendingIntent);
  }

}
