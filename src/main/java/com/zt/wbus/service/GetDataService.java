/*
 * Brings local collected lines in line with the server according to the "flag" extra. With "login"
 * it queries the user's collections for city "218" and saves each returned item locally as
 * uploaded and not deleted, stopping itself after success, a parse error or a network failure.
 * With "resgiter" it copies every local collected line of the city into a new record carrying the
 * current user's phone, saves it, and builds a JSON body from those copies. The user is read from
 * settings at each start and shared with both branches.
 */
package com.zt.wbus.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zt.publicmodule.core.database.BusLineCollectedDao;
import com.zt.publicmodule.core.database.BusLineDao;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.model.User;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetCallback;
import com.zt.publicmodule.core.net.NetResponseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 获取网络数据服务,当收藏重置时候或者从网络拉取数据服务 <br/>
 */
public class GetDataService extends Service {

	private User user;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {

		if (intent == null) return;
		String flag = intent.getStringExtra("flag");
		final DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);
		user = new SettingPreferences(dbHelper).getUser();
		// Flags other than "login" and "resgiter" lead straight to closing the helper.
		if (flag.equals("login")) {
			//每次登陆的时候从网络拉取收藏
			NetApi.queryCollect(this, user.getPhone(), "218", new NetCallback(this, true) {
				@Override
				protected void onFailure(Throwable e, String msg) {
					super.onFailure(e, msg);
					stopSelf();
				}

				@Override
				protected void onSuccess(NetResponseResult result) {
					try {
						String data = result.getJson();
						// A null reply body or a missing "data" array saves nothing but still
						// stops the service.
						if (data != null) {
							JSONObject json = new JSONObject(data);
							JSONArray dataJson = json.optJSONArray("data");
							if (dataJson != null) {
								for (int i = 0; i < dataJson.length(); i++) {
									// optString and optDouble return an empty string or NaN for
									// missing keys instead of throwing, so items with absent
									// fields are still saved.
									JSONObject jsonObject = (JSONObject) dataJson.get(i);
									BusLineCollected busLine = new BusLineCollected();
									busLine.setLineId(jsonObject.optString("lineId"));
									busLine.setCurrentStopName(jsonObject.optString("stopName"));
									busLine.setJingdu(jsonObject.optDouble("jingDu"));
									busLine.setWeidu(jsonObject.optDouble("weiDu"));
									busLine.setStopId(jsonObject.optString("stopId"));
									busLine.setPhone(jsonObject.optString("phone"));
									busLine.setCityCode(jsonObject.optString("cityCode"));
									// Items that came from the server are stored as uploaded (1)
									// and not deleted (0).
									busLine.setUpload(1);
									new BusLineDao("218");
									busLine.setIsDeleted(0);
									BusLineCollectedDao.saveCollected(dbHelper, busLine);//保存到本地服务
								}
							}
						}
						// Runs once, after the whole array is saved.
						stopSelf();
					} catch (JSONException e) {
						e.printStackTrace();
						stopSelf();
					}
				}
			});
		} else if(flag.equals("resgiter")) {
			//每次重置的时候以当前获取到的地点为准
			List<BusLineCollected> busLineList =  BusLineCollectedDao.getCollectedList(dbHelper,"218");
			List<BusLineCollected> list = new ArrayList<>();
			if(busLineList.size() > 0) {
				for (int i = 0; i < busLineList.size(); i++) {
					BusLineCollected busLine = busLineList.get(i);
					BusLineCollected collectedBusLine = new
							BusLineCollected();
					collectedBusLine.setBusLine(busLine.getBusLine());
					collectedBusLine.setCurrentStopName(busLine.getCurrentStopName());
					collectedBusLine.setDirection(busLine.getDirection());
					collectedBusLine.setJingdu(busLine.getJingdu());
					collectedBusLine.setLastQueryTime(busLine.getLastQueryTime());
					collectedBusLine.setLineId(busLine.getLineId());
					collectedBusLine.setOrder(busLine.getOrder());
					// The phone is taken from the user, not from the stored item.
					collectedBusLine.setPhone(user.getPhone());
					collectedBusLine.setQueryTimes(busLine.getQueryTimes());
					collectedBusLine.setStopId(busLine.getStopId());
					collectedBusLine.setUpload(1);
					collectedBusLine.setIsDeleted(0);
					collectedBusLine.setCityCode("218");
					collectedBusLine.setWeidu(busLine.getWeidu());
					list.add(collectedBusLine);
					//保存到本地数据库
					BusLineCollectedDao.saveCollected(dbHelper, collectedBusLine);
				}
			}
			// Nothing is built when the city has no collected lines.
			if (list.size() > 0) {
				//构建当地最新收藏的上传数据
				JSONObject postParams = new JSONObject();
				try {
					JSONArray jsonArray = new JSONArray();
					String phone = user.getPhone();
					for (int i = 0; i < list.size(); i++) {
						BusLineCollected collected = list.get(i);
						JSONObject boby = new JSONObject();
						boby.put("phone", phone);
						boby.put("lineId", collected.getLineId());
						boby.put("stopId", collected.getStopId());
						boby.put("stopName", collected.getCurrentStopName());
						boby.put("jingDu", collected.getJingdu());
						boby.put("weiDu", collected.getWeidu());
						boby.put("cityCode", "218");
						boby.put("busOrder", collected.getOrder());
						boby.put("lastQueryTime", collected.getLastQueryTime());
						boby.put("queryTimes", collected.getQueryTimes());
						jsonArray.put(boby);
						// The same array is put again on each pass, so "data" ends up holding
						// every item.
						postParams.put("data", jsonArray);
					}
				} catch (JSONException e) {
					// A JSON error here logs and stops the service.
					e.printStackTrace();
					stopSelf();
				}
          }
      }
      dbHelper.close();
	}
}
