/*
 * Holds process-wide settings as static fields: endpoint addresses built once from baseUrl, apiUrl
 * and cityCode, storage folder paths, request parameter names, result codes, and small runtime
 * state such as the attached object and a notification cache. The static block runs after the
 * field initializers written above it, so cityCode is already set when lineUrl and favoritesUrl
 * are built. Those addresses do not follow later changes to cityCode or baseUrl.
 */
package com.zt.publicmodule.core.Constant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Environment;
import android.view.WindowManager;

import com.zt.publicmodule.core.util.LogUtil;
import com.pelbevo.wbus.CustomeNotification;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 配置文件
 */
@SuppressLint("NewApi")
public class AppConfig {

    public static String appCode = "330483";

    public static Object attachedObject;
    public static int maxCount = 10;
    public static int pendingCount;
    /**
     * A concurrent sorted map keyed by string; ConcurrentSkipListMap rejects null keys and null
     * values with NullPointerException.
     */
    public static Map<String, CustomeNotification> notificationCache = new ConcurrentSkipListMap<>();
    private static ReentrantReadWriteLock cacheLock = new ReentrantReadWriteLock();

    public static double latitude;
    public static double longitude;
    public static String channelName;
    public static String sdkVersion;

    public static String appSecret;
    public static String sessionToken;
    public static String baseUrl;

    public static String apiUrl;
    public static String lineUrl;
    public static String cityCode = "330483";
    /** City of the bus data (the busLine218 / busstop218 tables) when none is chosen. */
    public static String defaultCityCode = "218";

    /** Result codes: a login (LoginPresenter answers 18), a login for the daily sign-in, a profile change. */
    public static final int LOGIN_RESULT = 18;
    /**
     * An alias of LOGIN_RESULT, so both names compare equal to 18.
     */
    public static final int LOGIN_RESULT_CODE = LOGIN_RESULT;
    public static final int SIGN_IN_RESULT = 19;
    public static final int modifyResultCode = 2012;
    public static final int THREAD_POOL_SIZE = 3;
    /** Least time in ms that the loading dialog stays up. */
    public static final long loadingDelay = 500;

    // WeChat pay: what the order page hands to the pay result page.
    public static String orderInfo = "";
    public static String payMoney = "";
    public static String sourcePage = "";
    public static String tradeNo = "";

    public static int retryCount;
    public static int pageSize;
    public static String broadcastCityAction;

    public static String adsUrl;
    public static String noticeQueryUrl;
    public static String infoQueryUrl;
    public static String appInfoListUrl;
    public static String favoritesUrl;

    public static String unreadNoticeUrl;


    public static final String captchaUrl;

    public static final String userCenterUrl;

    public static final String refreshTokenUrl;
    public static int maxRetry;

    public static final String pelbevoDir;

    public static final String wbusDir;

    public static Map<String, String> paramMap;

    static {
        baseUrl = "http://api.transit-platform.example";
        apiUrl = baseUrl + "/app/v5/";
        // Built once: with cityCode "330483" this is apiUrl followed by 330483/line/, and
        // reassigning cityCode later leaves it unchanged.
        lineUrl = apiUrl + cityCode + "/line/";
        favoritesUrl = apiUrl + cityCode + "/favorites.do?";
        retryCount = 3;
        pageSize = 200;
        broadcastCityAction = "com.shia.mobile.broadcast.city";

        adsUrl = baseUrl + "/zt-manager/ads.do?";
        noticeQueryUrl = baseUrl + "/zt-manager/notice/queryHasPublish.do";
        infoQueryUrl = baseUrl + "/zt-manager/info/queryHasPublish.do";
        appInfoListUrl = baseUrl + "/zt-manager/appInfo/list.do";
        unreadNoticeUrl = baseUrl + "/zt-manager/notice/unread.do";

        userCenterUrl = baseUrl + "/userCenter/uc/";
        refreshTokenUrl = userCenterUrl + "refreshToken.do";
        maxRetry = 3;

        // Joins Environment's external storage root, as text, with the folder name, giving the
        // root followed by "/pelbevo/"; the folder itself is not created here.
        pelbevoDir = Environment.getExternalStorageDirectory() + "/pelbevo/";
        wbusDir = Environment.getExternalStorageDirectory() + "/wbus/";

        // Final fields declared without a value must each be assigned exactly once in this block;
        // captchaUrl is assigned after userCenterUrl, which it builds on.
        captchaUrl = userCenterUrl + "getImageCaptcha.do";

        // Uses double-brace initialisation: an anonymous HashMap subclass fills the four keys in
        // its instance initializer.
        paramMap = new HashMap<String, String>() {
            {
                put("LAT", "weidu");
                put("LNG", "jingdu");
                put("ADDR", "address");
                put("IMEI", "imei");
            }
        };
    }

    /**
     * getAttachedObject and setAttachedObject are synchronized on the AppConfig class, but the
     * field is public, so direct reads and writes do not take that lock.
     */
    public static synchronized Object getAttachedObject() {
        return attachedObject;
    }

    /**
     * Maps a parameter key to its request field name, and gives an empty string for an unknown or
     * null key; for example, getParam("LAT") is "weidu" and getParam("X") is "".
     */
    public static String getParam(String key) {
        if (paramMap.containsKey(key)) {
            return paramMap.get(key);
        }
        return "";
    }

    /**
     * 沉浸式状态栏
     */

    public static void setTranslucentStatus(Activity activity) {
        // isTranslucentEnabled returns false, so the translucent status flag is not added.
        if (isTranslucentEnabled()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    public static boolean isTranslucentEnabled() {
        return false;
    }

    public static synchronized void setAttachedObject(Object attachedObject) {
        AppConfig.attachedObject = attachedObject;
    }

    /**
     * Takes the write lock and then the read lock, which ReentrantReadWriteLock allows for a
     * thread that already holds the write lock. Both are released in reverse order after the
     * removal and the size log, and removing an absent key changes nothing.
     */
    public static void removeCache(String key) {
        cacheLock.writeLock().lock();
        cacheLock.readLock().lock();
        notificationCache.remove(key);
        LogUtil.debug("Constant", "delete success, the cache map size = " + notificationCache.size());
        cacheLock.readLock().unlock();
        cacheLock.writeLock().unlock();
    }

    public static int codeA = 22;
    public static int codeB = 23;

    public static int modeOne = 1;
    public static int modeTwo = 2;

    public static int typeR = 18;
    public static int typeS = 19;
    public static int typeT = 20;
    public static int typeU = 33;
    public static int typeV = 49;
    public static int typeW = 65;
    public static int typeX = 81;
    public static int typeY = 82;
    public static int typeZ = 97;


}
