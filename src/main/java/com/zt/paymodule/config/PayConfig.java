/*
 * Holds process-wide static payment settings and flags, such as the recharge flag that the balance
 * screen clears before opening recharge.
 */
package com.zt.paymodule.config;

/**
 * 支付模块配置
 */
public class PayConfig {
    public static String token = "";
    public static String payResult = "";
    public static boolean recharging = false;    // 余额充值
    public static boolean withdrawing = false;   // 余额提现

    public static int themeColor = 10066177; // 主题颜色
}
