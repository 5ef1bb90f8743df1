/*
 * Downloads one image from the "url" extra on a background thread, stores the decoded bitmap in
 * the shared BitmapCache under that URL, and broadcasts "com.pelbevo.wbus.flash.img" with the URL
 * so receivers can fetch it from the cache. A countdown started with each request stops the
 * service when it ends, and the download thread also stops it once the stream is closed.
 */
package com.zt.wbus.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.zt.publicmodule.core.cache.BitmapCache;
import com.zt.publicmodule.core.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LunchImageService extends Service {

	private BitmapCache cache;
	/**
	 * 180000 ms is three minutes, ticking each second with no per-tick work; only onFinish acts.
	 */
	private CountDownTimer timer = new CountDownTimer(180000L, 1000L) {
		@Override
		public void onTick(long arg0) {

		}

		@Override
		public void onFinish() {
			stopSelf();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.debug("LunchImageService"," LunchImageService is onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.debug("LunchImageService"," LunchImageService is onDestroy");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if(intent == null) {
			return;
		}
		cache = BitmapCache.getInstance();
		final String url = intent.getStringExtra("url");
		LogUtil.debug("LunchImageService", "begin to uploadload the image to cache, url =" + url);
		timer.start();//调用开始计时器
		//开启线程下载图片
		Thread thread = new Thread(new Runnable() {

			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				Bitmap bitmap = null;
				try {
					URL imageUrl = new URL(url);
					conn = (HttpURLConnection) imageUrl.openConnection();
					conn.setDoInput(true);
					conn.connect();
					is = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					cache.putBitmap(url, bitmap);
					Intent broadcast=new Intent("com.pelbevo.wbus.flash.img");
					broadcast.putExtra("bitmap", url);
					sendBroadcast(broadcast);
				} catch (Exception e) {
				} finally {
					if(null != conn) {
						conn.disconnect();
					}
					if(is != null) {
						try {
							is.close();
							// Stops here only when a stream was opened and closed without error;
							// otherwise the timer ends the service.
							stopSelf();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		});
		thread.start();

	}
}
