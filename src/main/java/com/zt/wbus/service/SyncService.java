/*
 * Downloads the bus lines and stops changed since a given time, writes them to the local database,
 * and then stops the service. onStart stores the "lastModifyTime" extra and posts a message with a
 * one-second delay. onMessage calls syncData only when that time is present. The network callback
 * parses the "lines" and "stops" arrays into models, saves them through the DAOs and records the
 * sync date. In every outcome it closes the database helper and calls stopSelf. dbHelper is shared
 * between onStart and the callbacks, and each of them recreates it when it has been cleared.
 */
package com.zt.wbus.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.zt.publicmodule.core.database.BusLineDao;
import com.zt.publicmodule.core.database.BusStopDao;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.BusLine;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetCallback;
import com.zt.publicmodule.core.net.NetResponseResult;
import com.zt.publicmodule.core.util.TimeUtil;
import com.zt.publicmodule.core.util.SafeHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *<p>同步线路车站信息的服务</p>
 */
public class SyncService extends Service implements SafeHandler.MessageCallback{
	
	Handler handler = new SafeHandler(this);
	
	SettingPreferences settings = null;
	
	private String lastModifyTime;
	
	DatabaseHelper dbHelper;
	SyncService service;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onStart(Intent intent, int startId) {
		// Locking on the service guards the lazy creation of dbHelper.
		synchronized(this) {
			if (dbHelper == null) {
				dbHelper = DatabaseHelper.getInstance(getApplicationContext());
			}
		}
		service = this;
		settings = new SettingPreferences(dbHelper);
		// A null intent leaves the time null, and then onMessage does nothing and the service is
		// not stopped by it.
		lastModifyTime = intent != null ? intent.getStringExtra("lastModifyTime") : null;
		// Message what 0 is posted after one second; onMessage does not look at what.
		handler.sendEmptyMessageDelayed(0, 1000);
	}
	
	@Override
	public void onMessage(Message msg) {
		if (lastModifyTime != null) {
			syncData(lastModifyTime);
		}
	}
	
	/**
	 * 获取所有新增或者更新的车站信息，并保存到数据库
	 * @param lastModifyTime 上一次同步的时间
	 */
	public synchronized void syncData(final String lastModifyTime) {
		NetApi.syncStationsAndLines(this, lastModifyTime, new NetCallback(SyncService.this, true) {
			@Override
			public void onFailure(Throwable error, String message) {
				super.onFailure(error, message);
				// The helper may already be null after an earlier sync closed it, so it is fetched
				// again before being closed.
				if (dbHelper == null) {
					dbHelper = DatabaseHelper.getInstance(getApplicationContext());
				}
				dbHelper.close();
				service.stopSelf();
			}
			@Override
			public void onSuccess(NetResponseResult result) {
				JSONObject data = result.getDataObject();
				try {
					List<BusLine> lines = new ArrayList<BusLine>();
					BusLineDao lineDao = new BusLineDao("218");
					JSONArray lineArray = data.optJSONArray("lines");
					for (int i = 0; i < lineArray.length(); i++) {
						JSONObject lineObject = lineArray.getJSONObject(i);
						BusLine line = new BusLine();
						// Every parsed line gets the fixed direction "d".
						line.setDirection("d");
						line.setEndStopName(lineObject.optString("e"));
						line.setFirstTime(lineObject.optString("f"));
						line.setLastTime(lineObject.optString("l"));
						line.setLineId(lineObject.optString("i"));
						line.setLineName(lineObject.optString("m"));
						line.setLineNo(lineObject.optString("n"));
						line.setStartStopName(lineObject.optString("s"));
						line.setStopsNum(lineObject.optInt("u"));
						lines.add(line);
					}
					Log.i("wbus.SyncService", "increase new busline num = " + lines.size());
					if (dbHelper == null) {
						dbHelper = DatabaseHelper.getInstance(getApplicationContext());
					}
					lineDao.saveLines(dbHelper, lines);
					
					JSONArray stopArray = data.optJSONArray("stops");
					BusStopDao stopDao = new BusStopDao("218");
					List<BusStop> stops = new ArrayList<BusStop>();
					for (int i = 0; i < stopArray.length(); i++) {
						JSONObject stopObject = stopArray.getJSONObject(i);
						BusStop stop = new BusStop();
						// getString throws for a missing "i", which abandons the stops; lines
						// saved above stay saved, and syncTime is not updated.
						stop.setStopId(stopObject.getString("i"));
						stop.setStopName(stopObject.optString("n"));
						stop.setJingdu(stopObject.optDouble("j"));
						stop.setWeidu(stopObject.optDouble("w"));
						stops.add(stop);
					}
					Log.e("wbus.SyncService", "increase new busStop num = " + stops.size());
					stopDao.saveStops(dbHelper, stops);
					// syncTime is written only after both lines and stops were saved.
					settings.putString("syncTime", TimeUtil.getCurrentDate());
				} catch (JSONException e) {
					// 数据格式错误时放弃本次同步
				} finally {
					// Runs on success and on a JSON error alike, so the helper is closed, cleared
					// and the service stopped either way.
					if (dbHelper != null) {
						dbHelper.close();
						dbHelper = null;
					}
					service.stopSelf();
				}
				
			}
		});
	}
}
