/*
 * Records that a collected bus line was looked up: each start raises the local query count for
 * that line and stop in city "218". If a user phone is stored, it reads the updated record back
 * and posts its phone, ids, city, query count and last query time to the server, ignoring the
 * reply. The database helper is taken per start and closed at its end.
 */
package com.zt.wbus.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zt.publicmodule.core.database.BusLineCollectedDao;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.BusLine;
import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetCallback;
import com.zt.publicmodule.core.net.NetResponseResult;
import com.zt.publicmodule.core.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Title: 更新收藏的公交线路的Service<br/>
 */
public class CollectedUpateService extends Service {

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debug("CollectedUpateService", "CollectedUpateService is onCreate");
    }

    @Override
    public void onDestroy() {
        LogUtil.debug("CollectedUpateService", "CollectedUpateService is onDestroy");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The helper and user phone are obtained before the null-intent check, so they are read
        // even for a start with no intent.
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);
        String currentCity = "218";
    	SettingPreferences settingPref = new SettingPreferences(dbHelper);
        String phone = settingPref.getUser().getPhone();
        if(intent == null) {
            return;
        }
        BusLine busLine = (BusLine) intent.getSerializableExtra("line");
        String currentStopName = intent.getStringExtra("stopName");
        LogUtil.debug("CollectedUpateService", "CollectedUpateService receive the busline = "+ busLine.getLineName() + " currentStopName = "+ currentStopName);
        //在本地数据库中的"查询次数"加1
        BusLineCollectedDao.increaseQueryTimes(dbHelper, busLine.getLineId(), currentStopName ,currentCity);
        try {
        	//如果登录了则更新
        	if(!phone.equals("")) {
        		// Any exception while reading the record or building the body is caught below, so
        		// the local increment stays but nothing is sent.
        		BusLineCollected busLineCollected =BusLineCollectedDao.findCollected(dbHelper, busLine.getLineId(), currentStopName ,currentCity);
        		JSONObject postParams = new JSONObject();
        		JSONArray jsonArray = new JSONArray();
        		JSONObject boby = new JSONObject();
        		boby.put("phone", busLineCollected.getPhone());
        		boby.put("lineId", busLineCollected.getLineId());
        		boby.put("stopId", busLineCollected.getStopId());
        		boby.put("cityCode", busLineCollected.getCityCode());
        		boby.put("queryTimes", busLineCollected.getQueryTimes());
        		boby.put("lastQueryTime", busLineCollected.getLastQueryTime());
        		jsonArray.put(boby);
        		postParams.put("data", jsonArray);
        		NetApi.updateCollect(this, postParams, new NetCallback(this, true) {
					@Override
					protected void onSuccess(NetResponseResult result) {

					}

				});
        	}
         } catch(Exception e) {
			e.printStackTrace();
		 }
        // Reached on every path except the null-intent return.
        dbHelper.close();
    }
}
