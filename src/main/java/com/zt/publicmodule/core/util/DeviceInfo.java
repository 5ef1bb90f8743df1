/*
 * Gathers device and package facts: device id, channel, version name and code, OS release, model,
 * maker and screen width, plus wake-lock helpers. Lookups that can fail fall back to a default
 * instead of throwing: "" for text, 0 for the version code, "default" for the channel. Several
 * public names only delegate to one base method, so changing that method changes all of them.
 */
package com.zt.publicmodule.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.zt.publicmodule.core.app.ContextHolder;

/**
 * Device and package facts for request headers; the forms without a context read the one that
 * ContextHolder keeps.
 */
public class DeviceInfo {

    private static Context context() {
        return ContextHolder.getInstance().getContext();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Any failure, such as an unknown package, yields null, which the version getters turn
            // into their defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Both checks are needed. metaData is null when the manifest declares none, and get
            // returns null for an absent key. A numeric value becomes text through String.valueOf.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            LogUtil.debug("DeviceInfo", "no meta-data " + key);
        }
        return "";
    }

    public static String getMetaValue(Context context, String key) {
        return getMetaData(context, key);
    }

    /** Settings.Secure.ANDROID_ID, or "" when there is none. */
    public static String getDeviceId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId() {
        return getDeviceId(context());
    }

    public static String getUdid(Context context) {
        return getDeviceId(context);
    }

    /** No phone identity is read; the device id stands in for it. */
    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    public static String getChannel() {
        // Without a held context the channel is "" and getMetaData is not called. Either way, an
        // empty channel is reported as "default".
        String channel = context() == null ? "" : getMetaData(context(), "UMENG_CHANNEL");
        return channel.length() == 0 ? "default" : channel;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName() {
        return getVersionName(context());
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionCode() {
        // The context-less form returns the code as text, for example "0" when the package can't
        // be read.
        return String.valueOf(getVersionCode(context()));
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceMode() {
        return Build.MODEL;
    }

    public static String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Acquires the given lock, or a new partial wake lock when none is given, and returns it. */
    public static PowerManager.WakeLock acquireWakeLock(Context context, PowerManager.WakeLock lock, String tag) {
        // A null lock is replaced by a new partial wake lock under the tag. Callers must keep the
        // returned lock to release it later.
        if (lock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        }
        // Acquiring only when not held keeps a reference-counted lock at one count, so a single
        // releaseWakeLock frees it.
        if (!lock.isHeld()) {
            lock.acquire();
        }
        return lock;
    }

    public static void releaseWakeLock(PowerManager.WakeLock lock) {
        // Releasing an unheld lock throws, so this check turns a null or repeated release into a
        // no-op.
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }
}
