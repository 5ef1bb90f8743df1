/*
 * Shows short toasts through the application context, so callers need no Context of their own.
 */
package com.zt.publicmodule.core.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.zt.publicmodule.core.Constant.AppInitializer;

public class ToastUtil {


    public static void showToast(int strRes) {
        Toast.makeText(AppInitializer.getApplication(), strRes, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String str) {
    // Null or empty text shows nothing. The resource-id overload has no such check.
    if (!TextUtils.isEmpty(str)){
        Toast.makeText(AppInitializer.getApplication(), str, Toast.LENGTH_SHORT).show();
    }
    }
}
