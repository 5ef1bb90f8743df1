package com.zt.publicmodule.core.Constant;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.b.e;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e_2;
import com.zt.publicmodule.core.model.User;
import com.zt.publicmodule.core.model.UserOrderMessageEntity;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.DeviceInfo;
import com.zt.publicmodule.core.util.UserSession;

import java.io.File;

public class AppInitializer {

	private static AppInitializer instance;
    private static Application application;
    public  RequestParams2 config;
    
    // 订单消息
    public  static UserOrderMessageEntity orderMessage;
    
	public AppInitializer(){}
    
    
	
	public AppInitializer(RequestParams2 config){
		this.config = config;
	}
	
	
    public static Application getApplication() {
        return application;
    }

    
    
    public static void init(Application app, RequestParams2 c){

        instance = new AppInitializer(c);
        
        application = app;
        
        AppPrefs.getInstance().setKey(DeviceInfo.getMetaData(application, "appkey"));
        AppPrefs.getInstance().setUdid(DeviceInfo.getUdid(application));
        AppPrefs.getInstance().setAppVersion(DeviceInfo.getVersionName(application));
        AppPrefs.getInstance().setAppVersion(DeviceInfo.getAppVersionCode(application));
        // 初始化订单消息
        orderMessage= new UserOrderMessageEntity();
        // 初始化图片加载器
        initImageLoader(app);
    }
    
    /**
     * 初始化图片加载器
     */
    public static void initImageLoader(Context context){
    	File cacheDir = e.a(context);
    	c_2 defaultOptions = new c_2.a_2()
		                                                           .b(true)
		                                                           .a(true)
		                                                           .a();
 
		e_2 config = new e_2.a_2(context)
		                                         .a(480,800)
		                                         .a(480, 800, null)
		                                         .a(3)
		                                         .a(QueueProcessingType.FIFO)
		                                         .a()
			        	                         .a(new com.nostra13.universalimageloader.a.b.a.b(2 * 1024 * 1024)) 
			        	                         .b(2 * 1024 * 1024)
			        	                         .c(13)
			        	                         .a(new com.nostra13.universalimageloader.a.a.a.b(cacheDir))
			        	                         .d(50*1024*1024)
			        	                         .e(100)
			        	                         .a(new com.nostra13.universalimageloader.a.a.b.c())
			        	                         .a(new com.nostra13.universalimageloader.core.download.a_2(context))
			        	                         .a(new com.nostra13.universalimageloader.core.a.a_2(false))
			        	                         .a(c_2.t())
			        	                         .b()
			        	                         .a(defaultOptions)
			        	                         .c();
		    d_2.a().a(config);
    }
    
    
    
    public static AppInitializer getInstance() {
    	if(instance == null){
    		return new AppInitializer();
    	}
        return instance;
    }
    
    
    public RequestParams2 getConfig(){
    	return config;
    }
    
    public static  User getUser(){
    	String jsonString= UserSession.getInstance().getUserInfo();
		if (!TextUtils.isEmpty(jsonString)) {
			Gson gson = new GsonBuilder().create();
			return gson.fromJson(jsonString, User.class);
		} else {
			return null;
		}
    }
    public static  String getCityId(){
    	return instance.getConfig().getCardType();
    }

    public static  String getAppToken(){
    	return instance.getConfig().getToken();
    }

}
