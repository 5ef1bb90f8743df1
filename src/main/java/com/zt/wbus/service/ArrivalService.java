/*
 * Runs bus arrival reminders as tasks on a thread pool, one task per line-and-stop key, and keeps
 * the service in the foreground while any remain. Each start command carries a "remind" item. The
 * first start for a key submits an ArrivalThread and records its Future in the static futures map,
 * and a second start for the same key cancels it, so each start toggles that reminder. The static
 * activeCount follows how many tasks are registered: at zero or below the service stops itself,
 * otherwise it posts the foreground notification and takes a wake lock. onDestroy resets the
 * shared count and map.
 */
package com.zt.wbus.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.util.AlarmUtil;
import com.zt.publicmodule.core.util.DeviceInfo;
import com.zt.publicmodule.core.util.LogUtil;
import com.zt.wbus.R;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@SuppressLint("NewApi")
public class ArrivalService extends Service {
	/**
	 * Incremented on each submit and decremented on each cancel, and handed to every new
	 * ArrivalThread as its value at submit time; being static it outlives one service instance
	 * until onDestroy zeroes it.
	 */
	public static int activeCount;
	public static String ACTION = "com.pelbevo.wbus.ArrivalService.action";
	public static DatabaseHelper dbHelper;
	public ExecutorService executor;
	/**
	 * Keys are the line id followed directly by the stop id; a concurrent map because cancelTask
	 * is static and callable from outside the service's own calls.
	 */
	public static Map<String, Future> futures=new ConcurrentSkipListMap<>();

	public static PowerManager.WakeLock wakeLock;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@TargetApi(Build.VERSION_CODES.O)
	private static void createChannel(NotificationManager notificationManager, String id, String name, int importance) {
		NotificationChannel mChannel = new NotificationChannel(id, name, importance);
		notificationManager.createNotificationChannel(mChannel);
	}

	// 取消指定的公交提醒任务
	public static void cancelTask(String key) {
		if (futures.get(key) != null){
			futures.get(key).cancel(true);
			futures.remove(key);
			activeCount --;
		}
	}
	public Notification buildNotification(Context context, String title, String textMsg) {
		NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = null;
		// From API 26 every notification needs a channel, so the channel is registered before the
		// builder is created with its id.
		if (Build.VERSION.SDK_INT >= 26) {
			createChannel(notificationManager, "keepforegroundarriveNotify", "keepforegroundarriveNotifyName", NotificationManager.IMPORTANCE_DEFAULT);
			builder = new Notification.Builder(context, "keepforegroundarriveNotify");
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
		} else {
			builder = new Notification.Builder(this);
		}
		Intent notificationIntent = new Intent();
		// Tapping the notification opens the activity class named by the app config's attached
		// object.
		notificationIntent.setClassName(context, AppInitializer.getInstance().getConfig().getAttachedObject());
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		builder.setContentTitle(title);
		builder.setContentText(textMsg);
		builder.setSmallIcon(R.mipmap.ic_launcher);
		builder.setContentIntent(contentIntent);
		Notification notification = builder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		return notification;
	}

	public void startForegroundNotification() {
		// Called on every start that leaves tasks active; the fixed id 273 makes each call replace
		// the same notification, and the existing wake lock is passed back in.
		startForeground(273, buildNotification(this, "候车提醒已开启", "保持后台运行,请不要手动关闭"));
		wakeLock = DeviceInfo.acquireWakeLock(this, wakeLock, getClass().getCanonicalName());
	}

	@Override
	public void onCreate() {
		LogUtil.info("ArrivalService", "--------onCreate");
		// Created once per instance; dbHelper is static and shared with every ArrivalThread.
		if (executor==null){
			executor = Executors.newFixedThreadPool(AppConfig.THREAD_POOL_SIZE);
		}
		if (dbHelper==null){
			dbHelper = DatabaseHelper.getInstance(this);
		}
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if(executor != null) {
			executor.shutdown();
		}
		// futures and activeCount are static, so they must be reset here; otherwise a new instance
		// would find stale keys and cancel instead of start.
		activeCount = 0;
		futures.clear();
		DeviceInfo.releaseWakeLock(wakeLock);
		stopForeground(true);
		AlarmUtil.cancelArrivalAlarm(this, ArrivalService.class);
		LogUtil.debug("ArrivalService", "the arrivalService is ondestory ");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.info("ArrivalService", "---------onStartCommand");
		int _result = super.onStartCommand(intent, flags, startId);
        // A null intent ends the call early, with no task started or cancelled.
        if(intent == null) {
            return _result;
        }
        BusLineCollected remindItem = intent.getParcelableExtra("remind");
		// Example: line "12" and stop "345" give the key "12345".
		String threadId = remindItem.getLineId() + remindItem.getStopId();
		LogUtil.debug("ArrivalService", "collect threadId = " + threadId);
		if(!futures.containsKey(threadId)) {
			activeCount++; //添加线程数量
			Future future = executor.submit(new ArrivalThread(getApplicationContext(), remindItem, dbHelper, activeCount));
			futures.put(threadId, future);
		} else {
			futures.get(threadId).cancel(true);
			futures.remove(threadId);
			activeCount --;//删除线程数量
		}
		// Example: one reminder started gives 1 and a notification; the same item sent again
		// cancels it, drops the count to 0 and stops the service.
		if(activeCount <= 0) {
			stopSelf();
		} else {
			startForegroundNotification();//通知前台
		}
		LogUtil.debug("ArrivalService", "currentCounts:" + activeCount);
		return _result;
	}
}
