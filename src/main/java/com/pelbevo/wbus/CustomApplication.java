/*
 * Sets up the whole app once per process. onCreate stores the context singleton and a fresh order
 * message, then stops early unless the current process can be matched to a package name. In the
 * full path it reads device metadata and loads the saved user name and token from the bundled
 * SQLite file into static fields. It then configures networking, the image cache, Umeng push with
 * a custom notification layout, feedback, screen density, activity routing, pull-to-refresh
 * defaults, the X5 web engine, coupons, resumed-activity tracking, crash reporting and JPush, in
 * that order.
 */
package com.pelbevo.wbus;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.pelbevo.wbus.ui.MainActivity;
import com.pelbevo.wbus.ui.WelcomeActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.zt.paymodule.activity.PayLoginActivity;
import com.zt.paymodule.activity.TakeBusNewActivity;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.Constant.RequestParams;
import com.zt.publicmodule.core.app.ContextHolder;
import com.zt.publicmodule.core.cache.BitmapCache;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.database.UserDao;
import com.zt.publicmodule.core.model.User;
import com.zt.publicmodule.core.model.UserOrderMessageEntity;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetErrors;
import com.zt.publicmodule.core.util.ActivityTracker;
import com.zt.publicmodule.core.util.TimeUtil;
import com.zt.publicmodule.core.util.DensityUtil;
import com.zt.publicmodule.core.util.DeviceInfo;
import com.zt.publicmodule.core.util.SignKeyUtil;
import com.zt.wbus.ui.PhoneLoginActivity;
import com.jalrodex.TQR.couponlib.util.CouponCode;

import java.util.List;

public class CustomApplication extends MultiDexApplication {
    public int versionCode;
    public String deviceId;
    public String channel;
    public String imei;
    public static String appKey;
    public String deviceModel;
    /**
     * Assigned in onCreate before the process-name check, so it is set in every process.
     */
    private static CustomApplication instance;
    public static String userToken;
    public User user = new User();
    /**
     * Starts empty and is replaced by the stored name only when onCreate passes the process check.
     */
    public static String userName="";
    public static String databaseName = "bus.db3";//数据库文件名称
    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes, passed to BitmapCache as its size limit.
     */
    private static int maxCacheSize = (int) (1024 * 1024 *10);//缓存占用10M内存,
    private static int maxCacheCount = 100; //缓存最多存储的图片数量 100
    private static Bitmap.CompressFormat cacheFormat = Bitmap.CompressFormat.PNG;//缓存图片格式
    public UserOrderMessageEntity orderMessage;
    public PushAgent pushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so ContextHolder is ready even in processes that take the early return
        // below.
        ContextHolder.getInstance().init(getApplicationContext());
        instance = this;
        orderMessage=new UserOrderMessageEntity();
        // getProcessName returns null when no running process has this pid or when its name is not
        // an installed package name. In those cases everything below is skipped, and only the
        // context holder, instance and orderMessage are set.
        String ProcessName=getProcessName(android.os.Process.myPid());
        if (ProcessName==null || ProcessName.equals("")){
            return;
        }
        // Device identity is read into fields once per process. Nothing here refreshes it later.
        appKey = DeviceInfo.getMetaValue(this, "appkey");
        deviceId = DeviceInfo.getDeviceId(this);
        channel = DeviceInfo.getChannel();
        versionCode = DeviceInfo.getVersionCode(this);
        imei = DeviceInfo.getImei(this);
        deviceModel = DeviceInfo.getDeviceModel();
        NetErrors.loadErrorStrings(this);
        //读取用户数据
		DatabaseHelper.initDatabase(this, "bus.db3", R.raw.bus);
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);
        UserDao db = new UserDao(dbHelper);
        userName = db.getUserName();
        userToken = db.getUserToken();
        // The helper is closed right after both values are read. Later database users must open
        // their own.
        dbHelper.close();
        NetApi.init(this);
        initImageCache();
        pushAgent = PushAgent.getInstance(this);
        // Debug output is turned off on the static flag before UMConfigure.init runs.
        PushAgent.DEBUG = false;
        UMConfigure.init(this, SignKeyUtil.readValue(this, "debug_umeng_app_key"), "Umeng", UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);
        // Replaces the default Umeng notification with R.layout.notification_view, which shows the
        // current time plus the message title and text. The notification cancels itself when
        // tapped.
        UmengMessageHandler messageHandler = new UmengMessageHandler(){
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                        R.layout.notification_view);
                myNotificationView.setTextViewText(R.id.notification_time, TimeUtil.getCurrentTime());
                myNotificationView.setTextViewText(R.id.notification_title, uMessage.title);
                myNotificationView.setTextViewText(R.id.notification_text, uMessage.text);
                builder.setContent(myNotificationView);
                builder.setAutoCancel(true);
                Notification mNotification = builder.build();
                // The same RemoteViews is also written straight to the built Notification's
                // contentView field, not only through builder.setContent.
                mNotification.contentView = myNotificationView;
                return mNotification;
            }
        };
        pushAgent.setMessageHandler(messageHandler);
        // The key is read with readRawValue and the secret with readValue, so the two values come
        // through different SignKeyUtil readers.
        FeedbackAPI.init(this, SignKeyUtil.readRawValue(this, "baichuan.key"), SignKeyUtil.readValue(this, "baichuan.secret"));
        DensityUtil.init(this);
        // Registers the fully qualified class names of the app's main, login, take-bus, pay-login
        // and welcome activities with AppInitializer, with its debug flag off.
        AppInitializer.init(this, new RequestParams.RequestParamsBuilder()
                .setPackageName(getPackageName())
                .setMainActivity(MainActivity.class.getName())
                .setLoginActivity(PhoneLoginActivity.class.getName())
                .setTakeBusActivity(TakeBusNewActivity.class.getName())
                .setPayLoginActivity(PayLoginActivity.class.getName())
                .setWelcomeActivity(WelcomeActivity.class.getName())
                .setDebug(false)
                .build());
        // Sets the header used by every SmartRefreshLayout created afterwards; the last-refresh
        // time is hidden.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context).setEnableLastTime(false);
            }
        });
        // Sets the default footer for later SmartRefreshLayouts, with its drawable sized 20.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
        initX5();

        CouponCode.getInstance().init(this);
        // Only onActivityResumed does work. It hands each resumed activity to ActivityTracker, so
        // the tracker holds the most recently resumed one. The other callbacks are empty.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityTracker.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        // Bugly crash reporting starts with its debug flag false, just before push setup.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        initJPush();
    }
    /**
     * Passes the APK path, the 10 MB limit, PNG format and the 100-image cap to the shared
     * BitmapCache.
     */
    private void initImageCache() {
        BitmapCache.getInstance().init(this, getPackageCodePath(), maxCacheSize, cacheFormat, maxCacheCount);
    }

    /**
     * Starts X5 engine setup without blocking. The result arrives later through cb, which logs
     * whether view init succeeded, while the TbsListener logs core download and install progress.
     */
    private void initX5(){
        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Log.e("app"," onViewInitFinished is "+b);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.d("app", "onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                Log.d("app", "onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.d("app", "onDownloadProgress:" + i);

            }
        });
        QbSdk.initX5Environment(this,cb);
    }

/**
 * 获取进程号对应的进程名
 *
 * @param pid 进程号
 * @return 进程名
 */
private String getProcessName(int pid) {
    // Scans the running app processes for the given pid and returns that process's name.
    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> runningApps = am
            .getRunningAppProcesses();
    PackageManager pm = getPackageManager();
    for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
        try {
            // For a match, getApplicationInfo looks the name up as a package; the label result is
            // discarded. A name that is not a package, such as a "pkg:service" style process,
            // throws NameNotFoundException, which is swallowed, and the loop moves on.
            if (procInfo.pid == pid) {
                // 根据进程的信息获取应用的信息
                pm.getApplicationLabel(pm
                        .getApplicationInfo(procInfo.processName,
                                PackageManager.GET_META_DATA));
                return procInfo.processName;
            }
        } catch (Exception e) {
        }
    }
    // Reached when no process matched the pid or when the matching lookup threw.
    return null;
}

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
    /**
     * Turns on JPush debug logging, initializes it, and resumes push if it was stopped, so each
     * process that reaches this point ends with JPush running.
     */
    private void initJPush() {
        JPushInterface.setDebugMode(true); //设置开启日志
        JPushInterface.init(this); //极光推送初始化
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
    }

 	/**
 	 * Instance field initialized to true each time the application object is created.
 	 */
 	public boolean firstRun = true;
}
