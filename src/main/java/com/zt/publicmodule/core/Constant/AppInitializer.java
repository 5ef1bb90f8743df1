/*
 * Sets up app-wide state once at startup: init keeps the Application and the RequestParams config
 * in static fields, copies device data into AppPrefs, creates an empty order message and
 * configures the shared ImageLoader. Afterwards, getCityId and getAppToken read fields of that
 * stored config, and getUser rebuilds the signed-in User from the JSON string that UserSession
 * keeps. init must run before getCityId or getAppToken, which use the stored instance without a
 * null check.
 */
package com.zt.publicmodule.core.Constant;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zt.publicmodule.core.model.User;
import com.zt.publicmodule.core.model.UserOrderMessageEntity;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.DeviceInfo;
import com.zt.publicmodule.core.util.UserSession;

import java.io.File;

public class AppInitializer {

	private static AppInitializer instance;
    private static Application application;
    public  RequestParams config;
    
    // 订单消息
    public  static UserOrderMessageEntity orderMessage;
    
	public AppInitializer(){}
    
    
	
	public AppInitializer(RequestParams config){
		this.config = config;
	}
	
	
    public static Application getApplication() {
        return application;
    }

    
    
    /**
     * Each call replaces instance and orderMessage, so calling init again discards the previous
     * config and any order message built up so far.
     */
    public static void init(Application app, RequestParams c){

        instance = new AppInitializer(c);
        
        application = app;
        
        // Device data is read from the Application just stored: the "appkey" meta-data value, the
        // udid, the version name and the version code.
        AppPrefs.getInstance().setKey(DeviceInfo.getMetaData(application, "appkey"));
        AppPrefs.getInstance().setUdid(DeviceInfo.getUdid(application));
        AppPrefs.getInstance().setAppVersion(DeviceInfo.getVersionName(application));
        AppPrefs.getInstance().setAppVersionCode(DeviceInfo.getAppVersionCode(application));
        // 初始化订单消息
        orderMessage= new UserOrderMessageEntity();
        // 初始化图片加载器
        initImageLoader(app);
    }
    
    /**
     * 初始化图片加载器
     */
    public static void initImageLoader(Context context){
    	File cacheDir = StorageUtils.getCacheDirectory(context);
    	// Turns on memory and disk caching for each displayed image. Because the later
    	// defaultDisplayImageOptions call in the chain below wins, these options replace the
    	// createSimple options passed earlier.
    	DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		                                                           .cacheOnDisk(true)
		                                                           .cacheInMemory(true)
		                                                           .build();
 
		// The memory cache is an LRU cache limited to 2 * 1024 * 1024 = 2,097,152 bytes, holding
		// images of at most 480 by 800. The disk cache is an unlimited store in the app's cache
		// directory, with files named by hash code. Three loader threads take tasks in FIFO order.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		                                         .memoryCacheExtraOptions(480,800)
		                                         .diskCacheExtraOptions(480, 800, null)
		                                         .threadPoolSize(3)
		                                         .tasksProcessingOrder(QueueProcessingType.FIFO)
		                                         .denyCacheImageMultipleSizesInMemory()
			        	                         .memoryCache(new LruMemoryCache(2 * 1024 * 1024)) 
			        	                         .memoryCacheSize(2 * 1024 * 1024)
			        	                         .memoryCacheSizePercentage(13)
			        	                         .diskCache(new UnlimitedDiskCache(cacheDir))
			        	                         .diskCacheSize(50*1024*1024)
			        	                         .diskCacheFileCount(100)
			        	                         .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
			        	                         .imageDownloader(new BaseImageDownloader(context))
			        	                         .imageDecoder(new BaseImageDecoder(false))
			        	                         .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
			        	                         .writeDebugLogs()
			        	                         .defaultDisplayImageOptions(defaultOptions)
			        	                         .build();
		    ImageLoader.getInstance().init(config);
    }
    
    
    
    /**
     * Before init has run, every call returns a fresh AppInitializer with a null config and does
     * not store it, so getConfig on that object gives null.
     */
    public static AppInitializer getInstance() {
    	if(instance == null){
    		return new AppInitializer();
    	}
        return instance;
    }
    
    
    public RequestParams getConfig(){
    	return config;
    }
    
    /**
     * Parses UserSession's stored JSON into a User with a new Gson each time. An empty or null
     * string gives null, and malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static  User getUser(){
    	String jsonString= UserSession.getInstance().getUserInfo();
		if (!TextUtils.isEmpty(jsonString)) {
			Gson gson = new GsonBuilder().create();
			return gson.fromJson(jsonString, User.class);
		} else {
			return null;
		}
    }
    /**
     * Returns the config's cardType field, which RequestParamsBuilder fills through cardType or
     * setLoginActivity.
     */
    public static  String getCityId(){
    	return instance.getConfig().getCardType();
    }

    public static  String getAppToken(){
    	return instance.getConfig().getToken();
    }

}
