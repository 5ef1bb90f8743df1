/*
 * Pushes pending changes of collected lines for city "218" to the server in three passes on each
 * start: items to add, items deleted locally, and items whose query data changed. Each pass reads
 * its list from BusLineCollectedDao and turns every item into a JSON object inside a "data" array.
 * The delete and update passes send their body through NetApi and, on success, mark the same items
 * synced in the local database. Each pass has its own try block, so a JSON error in one leaves the
 * others running.
 */
package com.zt.wbus.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zt.publicmodule.core.database.BusLineCollectedDao;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetCallback;
import com.zt.publicmodule.core.net.NetResponseResult;
import com.zt.publicmodule.core.util.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 同步收藏数据,包括添加 删除 更新 收藏<br/>
 */
public class LoadService extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.debug("LoadService", "LoadService is onCreate");
	}

	@Override
	public void onDestroy() {
		LogUtil.debug("LoadService", "LoadService is onDestroy");
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		final DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);
		SettingPreferences settingPref = new SettingPreferences(dbHelper);
		settingPref.getUser().getPhone();
		/****************** 整理需要添加的收藏 ********************/
		//首先找出需要在服务器添加的收藏
		List<BusLineCollected> busLineList = BusLineCollectedDao.getToAddList(dbHelper,"218");
		if (busLineList.size() > 0) {
			JSONObject postParams = new JSONObject();
			try {
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < busLineList.size(); i++) {
					BusLineCollected collected = busLineList.get(i);
					JSONObject boby = new JSONObject();
					boby.put("phone", collected.getPhone());
					boby.put("lineId", collected.getLineId());
					boby.put("stopId", collected.getStopId());
					boby.put("cityCode", collected.getCityCode());
					boby.put("jingDu", collected.getJingdu());
					boby.put("weiDu", collected.getWeidu());
					boby.put("busOrder", collected.getOrder());
					boby.put("lastQueryTime", collected.getLastQueryTime());
					boby.put("queryTimes", collected.getQueryTimes());
					boby.put("stopName", collected.getCurrentStopName());
					jsonArray.put(boby);
				}
				postParams.put("data", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		/******************* 在服务器删除收藏 *******************/
		List<BusLineCollected> collectedDeletedList = BusLineCollectedDao.getDeletedList(dbHelper,"218");
		// A null or empty list skips the pass and sends no request.
		if(null != collectedDeletedList && collectedDeletedList.size() > 0) {
			try {
				JSONObject postParams = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				for(int i = 0; i < collectedDeletedList.size(); i++) {
					BusLineCollected collectDelete = collectedDeletedList.get(i);
					// The delete body carries identity and coordinates but no counts.
					JSONObject boby = new JSONObject();
					boby.put("phone", collectDelete.getPhone());
					boby.put("lineId", collectDelete.getLineId());
					boby.put("stopId", collectDelete.getStopId());
					boby.put("cityCode", collectDelete.getCityCode());
					boby.put("jingDu", collectDelete.getJingdu());
					boby.put("weiDu", collectDelete.getWeidu());
					jsonArray.put(boby);
				}
				postParams.put("data", jsonArray);
				//发送服务器请求删除收藏
				final List<BusLineCollected> finalCollectedDeletedList = collectedDeletedList;
				NetApi.deleteCollect(this, postParams, new NetCallback(LoadService.this,
						true) {
					@Override
					protected void onSuccess(NetResponseResult result) {
						//同步本地数据库相应的收藏
						BusLineCollectedDao.markSynced(dbHelper,finalCollectedDeletedList);
					}
				});
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}

		/*********************** 处理需要更新的收藏 ****************************/
		final List<BusLineCollected> busLineUpdateList = BusLineCollectedDao.getToUpdateList(dbHelper,"218");
		if(null != busLineUpdateList && busLineUpdateList.size() > 0) {
			try {
				JSONObject postParams = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				for(int i = 0; i < busLineUpdateList.size(); i++) {
					BusLineCollected collectUpdate = busLineUpdateList.get(i);
					// The update body carries only identity plus queryTimes and lastQueryTime.
					JSONObject boby = new JSONObject();
					boby.put("phone", collectUpdate.getPhone());
					boby.put("lineId", collectUpdate.getLineId());
					boby.put("stopId", collectUpdate.getStopId());
					boby.put("cityCode", collectUpdate.getCityCode());
					boby.put("queryTimes", collectUpdate.getQueryTimes());
					boby.put("lastQueryTime", collectUpdate.getLastQueryTime());
					jsonArray.put(boby);
				}
				postParams.put("data", jsonArray);
				NetApi.updateCollect(this, postParams, new NetCallback(LoadService.this,
						true) {
					@Override
					protected void onSuccess(NetResponseResult result) {
						//同步本地数据库中需要更新的收藏
						BusLineCollectedDao.markSynced(dbHelper,busLineUpdateList);
					}
				});
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
		// Closed once all three passes have been built and their requests issued.
		dbHelper.close();
	}
}
