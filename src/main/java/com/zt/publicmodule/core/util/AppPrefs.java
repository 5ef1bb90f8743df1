/*
 * Keeps app-wide settings and cached server responses in one private SharedPreferences file, as
 * primitives or JSON strings, through static getters and setters. The static prefs field is set
 * only by the constructor. An AppPrefs must therefore be created, directly or through getInstance,
 * before any accessor runs, or the accessor throws a NullPointerException. Most setters use
 * commit, which writes before returning, and a few use apply, which writes in the background.
 */
package com.zt.publicmodule.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.model.AdResult;
import com.zt.publicmodule.core.model.User;
import com.zt.publicmodule.core.net.bean.GetAdResponse;
import com.zt.publicmodule.core.net.bean.JalrodexConfigResponse;

public class AppPrefs {

    /**
     * Shared by every static accessor, and each constructor call replaces it.
     */
    public static SharedPreferences prefs;
    public static AppPrefs instance;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("com.zt.sh.tag", Context.MODE_PRIVATE);
    }

    /**
     * The instance field is not assigned here, so while it is null each call builds a new AppPrefs
     * and reopens the same file.
     */
    public static AppPrefs getInstance() {
        if (instance == null) {
            return new AppPrefs(AppInitializer.getApplication());
        }
        return instance;
    }
    public static void setJalrodexAppInfo(String info) {
        prefs.edit().putString("com.zt.jalrodex.app.info", info).commit();
    }

    public static String getJalrodexAppInfo() {
        return prefs.getString("com.zt.jalrodex.app.info", "");
    }

    public static User getUser() {
        return AppInitializer.getUser();
    }

    /**
     * Returns true only when the general app info is non-empty and the Jalrodex JSON parses to a
     * response whose coupon is not "0". An empty Jalrodex string makes Gson return null, which
     * gives false.
     */
    public static boolean hasCoupon() {
        if (!TextUtils.isEmpty(getAppInfo())) {
            getJalrodexAppInfo();
            Gson gson = new GsonBuilder().create();
            JalrodexConfigResponse response = gson.fromJson(getJalrodexAppInfo(), JalrodexConfigResponse.class);
            if (response != null && !response.getCoupon().equals("0")) {
                return true;
            }
        }
        return false;
    }

    public static void setUdid(String udid){
        prefs.edit().putString("com.zt.udid", udid).commit();
    }
    public static String getUdid(){
        return prefs.getString("com.zt.udid", "");
    }

    public static void setKey(String key) {
        prefs.edit().putString("com.zt.key", key).commit();
    }

    public static void setAppInfo(String info) {
        prefs.edit().putString("com.zt.app.info", info).commit();
    }

    public static String getAppInfo() {
        return prefs.getString("com.zt.app.info", "");
    }
    private static GetAdResponse adCache;
    public static void setUsrAd(String bean) {
        prefs.edit().putString("com.zt.usr.ad", bean).commit();
    }

    public static void setUsrJalrodexAd(String bean) {
        // Uses apply, so the disk write is asynchronous, but a read right after it already sees
        // the new value in memory.
        prefs.edit().putString("com.zt.usr.xiaomaad", bean).apply();
    }

    public static String getUsrJalrodexAd() {
        return prefs.getString("com.zt.usr.xiaomaad", "");
    }
    /**
     * Parses the stored JSON on every call and returns null when nothing is stored.
     */
    public static AdResult getUsrAd() {
        String adJson = prefs.getString("com.zt.usr.ad", "");
        if (!TextUtils.isEmpty(adJson)) {
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(adJson,AdResult.class);
        } else {
            return null;
        }
    }

    public static String getKey() {
        return prefs.getString("com.zt.key", "");
    }

    public static void setRingPath(String path) {
        prefs.edit().putString("com.zt.ring.path", path).commit();
    }

    public static String getRingPath() {
        return prefs.getString("com.zt.ring.path", "");
    }

    public static void setRingAhead(int min) {
        prefs.edit().putInt("com.zt.ring.ahead", min).commit();
    }

    /**
     * Number of minutes, 0 when never set.
     */
    public static int getRingAhead() {
        return prefs.getInt("com.zt.ring.ahead", 0);
    }

    public static boolean isCheckGoldDisable() {
        return prefs.getBoolean("check_gold_disable", false);
    }

    public static void setCheckGoldDisable(boolean disable) {
        // Written with apply, so the write finishes in the background.
        prefs.edit().putBoolean("check_gold_disable", disable).apply();
    }

    public static void setMessageReadTime(long timeStamp) {
        prefs.edit().putLong("com.zt.message.readtime", timeStamp).commit();
    }

    public static long getMessageReadTime() {
        // Returns 0 until a read time has been stored.
        return prefs.getLong("com.zt.message.readtime", 0);
    }

    public static void setRealNamed(boolean realNamed) {
        prefs.edit().putBoolean("com.zt.realnamed", realNamed).apply();
    }

    public static void setTipNumber(int num) {
        prefs.edit().putInt("com.zt.tip.number", num).commit();
    }

    public static int getTipNumber() {
        return prefs.getInt("com.zt.tip.number", 0);
    }

    public static void setAppVersion(String version){
        prefs.edit().putString("com.zt.appversion", version).commit();
    }

    public static String getAppVersion() {
        return prefs.getString("com.zt.appversion", "");
    }

    public static void setAppVersionCode(int versionCode){
        prefs.edit().putInt("com.zt.appversioncode", versionCode).commit();
    }

    /**
     * Stored as an int but returned as text, so an unset value gives "0".
     */
    public static String getAppVersionCode() {
        int versionCode = prefs.getInt("com.zt.appversioncode", 0);
        return versionCode +"";
    }

    public static void setAppUnreadNew(String data){
          prefs.edit().putString("com.zt.app.unreadNew", data).commit();
    }

    public static void setAdTime(long time){
        prefs.edit().putLong("com.zt.ad.time",time).commit();
    }

    public static long getAdTime(){
        // Returns 0 when no ad time has been saved.
        return prefs.getLong("com.zt.ad.time",0);
    }
}
