/*
 * Derives payment switches from the static paymentCode string, which must be set before
 * parsePaymentFlags is called.
 */
package com.tordevia.jiaxing.util;

import android.content.Context;
import android.util.Log;

public class PaymentConfig {
    // 支付方式
    public static String paymentCode;
    // 支付方式
    public static boolean cardPaymentEnabled;
    public static boolean appPaymentEnabled;
    public static boolean paymentFlagD;
    public static boolean paymentFlagE;
    public static boolean paymentFlagF;
    public static void parsePaymentFlags(Context appContext) {
        if (AppConfig.debug) {
            Log.e("0000", "payment----->>" + paymentCode);
        }
        // A code shorter than 8 characters shows an error toast and returns, leaving earlier flag
        // values unchanged. For "10100000", character 0 sets cardPaymentEnabled and character 2
        // sets appPaymentEnabled, so both become true.
        if (paymentCode == null || paymentCode.length() < 8) {
            ToastDispatcher.showToast(appContext,"获取支付方式失败,请退出程序重试");
            return;
        }
        if ("1".equals(paymentCode.substring(0, 1))) {
            cardPaymentEnabled = true;
        } else {
            cardPaymentEnabled = false;
        }
        if ("1".equals(paymentCode.substring(2, 3))) {
            appPaymentEnabled = true;
        } else {
            appPaymentEnabled = false;
        }
    }
}
