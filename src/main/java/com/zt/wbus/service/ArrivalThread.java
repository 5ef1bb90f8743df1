/*
 * Polls real-time bus positions for one collected line and stop, and raises an arrival
 * notification when a bus reaches the stop a set number of stops before the user's stop. run()
 * calls queryArrival() every intervalMillis. It keeps looping while running is true,
 * ArrivalService.activeCount is nonzero and the reminder is still open in the database. When a bus
 * matches, the response callback records its car id and switches the collected line's service off.
 * It also lowers the stored tip count, cancels the scheduled task keyed by line id plus stop id,
 * and posts a refresh event. The loop and the callback share running and notifiedCarIds.
 */
package com.zt.wbus.service;

import android.content.Context;

import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.database.BusLineRepository;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.model.BusLive;
import com.zt.publicmodule.core.model.ClientEvent;
import com.zt.publicmodule.core.model.User;
import com.zt.publicmodule.core.net.BusApiClient;
import com.zt.publicmodule.core.net.bean.BusRealDataResopnse;
import com.zt.publicmodule.core.net.retrofit.NetCallback;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.TimeUtil;
import com.zt.publicmodule.core.util.LogUtil;
import com.zt.wbus.model.NotifyManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArrivalThread implements Runnable {
	//线程执行的间隔时间
	private long intervalMillis = 1000 * 10;
	/**
	 * Base for the notification key; the constructor adds the caller's noticeId, so noticeId 5
	 * gives 1005.
	 */
	private int noticeBaseId = 1000;
	private boolean running = true;
	private Context context;
	protected DatabaseHelper dbHelper;
	private BusLineCollected lineCollected;
	private int noticeCount = 0;
	/**
	 * Car ids already announced, so the same bus is not notified again on a later poll.
	 */
	private ArrayList<String> notifiedCarIds;
	
	public ArrivalThread(Context context, BusLineCollected lineCollected, 
			DatabaseHelper dbHelper, int noticeId) {
		this.context = context;
		this.lineCollected = lineCollected;
		this.dbHelper = dbHelper;
		this.noticeBaseId += noticeId;
		notifiedCarIds = new ArrayList<String>();
	}
	
	public void queryArrival() {
		String param = "" + TimeUtil.getCurrentTime();
		NetCallback netCallback = new NetCallback(context, true) {
			
			@Override
			protected void onSuccess(Object result) {
				handleResponse((BusRealDataResopnse) result);
			}
			
			protected void handleResponse(BusRealDataResopnse response) {
				List<BusLive> liveList = response.getLineBusDtoList();
				// Target order is the collected stop's order minus the ring-ahead setting: stop
				// order 12 with ring-ahead 2 gives 10, so a bus at order 10 that has not arrived
				// triggers the notice.
				int index = lineCollected.getOrder() - AppPrefs.getRingAhead();
				LogUtil.info("ArrivalThread", "has " + liveList.size() + " bus,busStop index = " + index);
				for (int i = 0; i < liveList.size(); i++) {
					BusLive live = liveList.get(i);
					/**
					 * 满足以下条件弹出消息提示
					 * 1、车辆位于提醒站点
					 * 2、当前车辆没有到达
					 * 3、当前车辆没有提醒过
					 */
					if (live.getOrder() == index && live.getArrived() == 0 && !notifiedCarIds.contains(live.getCarId())) {
						LogUtil.debug("xwd", "handleNotice");
						notifyArrival(NotifyManager.ARRIVAL_AT_ONCE);
						notifiedCarIds.add(live.getCarId());
						noticeCount++;
						// running is cleared only from the second notice on.
						if (noticeCount > 1) {
							running = false;
						}
						lineCollected.setOpenService(false);
						BusLineRepository.saveCollected(dbHelper, lineCollected);
						// Lowers the stored tip count and clamps it at zero: a stored 0 becomes
						// -1, which is saved as 0.
						int tipNumber = AppPrefs.getTipNumber();
						tipNumber--;
						if (tipNumber < 0) {
							AppPrefs.setTipNumber(0);
						} else {
							AppPrefs.setTipNumber(tipNumber);
						}
						//移除定时任务
						ArrivalService.cancelTask(lineCollected.getLineId() + lineCollected.getStopId());
						EventBus.getDefault().post(new ClientEvent("favorite_new_fragment_refresh", true));
						// Stops at the first matching bus, so one poll raises at most one notice.
						break;
					}
				}
			}
		};
		
		// Requests the line's live data; the callback above handles the result.
		BusApiClient.getInstance().getDetailData(lineCollected.getLineId(), netCallback);
	}
	
	/**
	 * 弹出消息提示，通知用户车辆快到站了
	 * @param code
	 */
	public void notifyArrival(int code) {
		// The two ints add before any text is joined: base 1005 with code 1 gives
		// "1006,lineId,stopId".
		String param = noticeBaseId + code + "," + lineCollected.getLineId() + "," 
							+ lineCollected.getStopId();
		
		LogUtil.info("ArrivalThread", "notification noticeId = " + param);
		
		AppConfig.notificationCache.containsKey(param);
		NotifyManager.notifyArrivation(context, lineCollected, code);
	}
	
	@Override
	public void run() {
		// The loop ends when running is cleared, when no service is active, or when the reminder
		// is no longer open.
		while (running) {
			//服务在后台关闭后不再继续轮循
			if (ArrivalService.activeCount == 0) {
				break;
			}
			
			SettingPreferences settings = new SettingPreferences(dbHelper);
			User user = settings.getUser();
			// An empty stored phone becomes "0", and the reminder lookup is keyed by that value.
			String phone = user.getPhone().equals("")?"0":user.getPhone();
			// Polling continues only while the stop's reminder is still on. Otherwise the loop ends
			// without sleeping.
			if (BusLineRepository.isRemindOpen(dbHelper, lineCollected.getLineId(), 
					lineCollected.getCurrentStopName(), lineCollected.getCityCode(), phone)) {
				// Catching here keeps one failed poll from ending the loop.
				try {
					queryArrival();
				} catch(Exception e) {
					e.printStackTrace();
				}
				
				try{
					Thread.sleep(intervalMillis); // sleep a interval time
				} catch(InterruptedException e) {
					// An interrupt is only logged, and the loop goes on.
					e.printStackTrace();
				}
			} else {
				running = false;
			}
		}

	}
}
