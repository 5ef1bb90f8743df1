/*
 * Static Android helpers that build a compact local timestamp, check whether any activity can open
 * the Alipay URI scheme, and read an app key from the manifest meta-data.
 */
package com.jalrodex.TQR.accountcodelib.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 二维码工具
 */

public class CommonUtil {

    /**
     * 获取时间戳
     * @return 时间戳
     */
    public static String currentTimestamp() {
        // Produces 14 digits with no separators in the default time zone. Creating a new formatter
        // on each call avoids sharing a SimpleDateFormat across threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(new Date());
    }

    /**
     * 判断是否安装支付宝
     * @param context 上下文参数
     * @return 是否安装
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri alipay = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, alipay);
        ComponentName localCmp = intent.resolveActivity(context.getPackageManager());
        return (localCmp != null);
    }

    /**
     * 获取应用的appKey
     * @param context 上下文参数
     * @return appKey
     */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String concatenation turns the value into text, so an absent key yields the string
            // "null" rather than null. Null is returned only when the package lookup fails.
            return "" + appInfo.metaData.get("com.jalrodex.TQR.v2.appkey");
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError("CommonUtil.class", e);
            return null;
        }
    }
}
