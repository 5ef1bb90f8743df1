/*
 * Gets a single high-accuracy fix through the AMap location client and shares it by writing
 * AppConfig.longitude and latitude and posting a MessageEvent on EventBus. The client is built and
 * started in onCreate; each start registers the service on EventBus and asks for another fix, and
 * any posted MessageEvent of type 0 asks for one too. A usable fix is posted as type 1 with its
 * coordinates and every failure as type 2. onDestroy frees the client and unregisters.
 */
package com.zt.wbus.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Title: 获取当前位置的定位服务<br/>
 */
public class LocationService extends Service {

	//定位需要的声明
	public AMapLocationClient locationClient;//定位发起
	public AMapLocationClientOption locationOption = null;//定位参数

	/**
	 *
	 * 定位监听
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation location) {

			Log.e("xwde","getErrorCode="+(location != null ? location.getErrorCode() : "null"));
			if (null != location) {
				if(location.getErrorCode()==0){
					// Only positive coordinates count; a fix with error code 0 but zero or
					// negative values is posted as type 2 and AppConfig keeps its old values.
					// Example: 114.3, 30.5 is stored and posted as type 1.
					if (location.getLongitude()>0&&location.getLatitude()>0) {
						AppConfig.longitude=location.getLongitude();
						AppConfig.latitude=location.getLatitude();
						Log.e("xwde","Constant.jingdu" + AppConfig.longitude);
						Log.e("xwde", " Constant.weidu "+ AppConfig.latitude);
						EventBus.getDefault().post(new MessageEvent(AppConfig.longitude,AppConfig.latitude,1));
					}else {
						EventBus.getDefault().post(new MessageEvent(2));
					}
				}else{
					EventBus.getDefault().post(new MessageEvent(2));
				}
			} else {
				Log.e("xwde", "定位失败");
				EventBus.getDefault().post(new MessageEvent(2));
			}
		}
	};

	public void initLocation() {
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		// 设置定位监听
		locationClient.setLocationListener(locationListener);
		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置为单次定位
		locationOption.setOnceLocation(true);

		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation(); // 启动定位
	}


	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initLocation();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(locationClient != null) {
			locationClient.onDestroy();
		}
		EventBus.getDefault().unregister(this);

	}

	@Override
	public void onStart(Intent intent, int startId) {

		// EventBus throws if a subscriber registers twice, and onStart runs on every start.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		locationClient.startLocation();//启动定位
	}

    @Subscribe
	public void onMessageEvent(MessageEvent messageEvent){
    	// Types 1 and 2 are this service's own results, so reacting only to type 0 keeps it from
    	// answering its own posts.
    	if(messageEvent.getMsgType()==0){
    		Log.e("xwde", "location onMessageEvent");
    		locationClient.startLocation();//启动定位
    	}
	}
}
