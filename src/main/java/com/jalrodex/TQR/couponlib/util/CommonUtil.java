/*
 * Static helpers that read the app key from this application's manifest meta-data, check whether
 * any installed activity handles a fixed payment-app URI, and stamp the current time as a 14-digit
 * string.
 */
package com.jalrodex.TQR.couponlib.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {

    public static final String mTag = "CommonUtil.class";

    /**
     * 获取AppKey
     */
    public static String readMetaDataFromApplication(Context context) {
        ApplicationInfo appInfo;
        try {
            // Looks up this package's own ApplicationInfo with GET_META_DATA, which is needed for
            // metaData to be filled in.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Concatenating with "" turns a non-String value, such as a numeric key, into text,
            // and turns an absent key into the text "null". The method returns null only when the
            // package lookup fails.
            return appInfo.metaData.get(Constant.META_DATA_KEY_NAME) + "";
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 检测支付宝是否安装
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity gives null when no installed activity accepts a VIEW intent for this
        // URI, so a non-null result means a handler app is present.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 获取格式化时间
     */
    public static String getFormatDate(){
        // A new formatter is made on each call and uses the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        return format.format(date);
    }

}
