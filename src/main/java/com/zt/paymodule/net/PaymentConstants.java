/*
 * Holds module-wide configuration as mutable static fields. These include the base URL used by
 * PaymentNetConfig, product and channel codes, help page addresses, and the default client and
 * channel types that PaymentApiManager writes into authorization requests.
 */
package com.zt.paymodule.net;

public class PaymentConstants {

    public static String cacheName = "pay_jalrodex_cache";
    public static String webRootSegment = "YOUR_APP_ID";
    public static String qrCodeBaseUrl = "https://urapp.buspay.example/app/v2/qrcode/";
    public static String channelCode = "T0330483";
    public static String selfCardProductCode = "SELF_CARD_001";
    public static String goldCardProductCode = "GOLD_CARD_001";
    /**
     * These page addresses are concatenated once, at class initialization, so assigning
     * webRootSegment later does not change them. The four cardExp addresses share one page and
     * differ only by fragment.
     */
    public static String cardExpPage2Url = "https://h.buspay.example/" + webRootSegment + "/cardExp.html#exp2";
    public static String cardExpPage1Url = "https://h.buspay.example/" + webRootSegment + "/cardExp.html#exp1";
    public static String cardExpPageUrl = "https://h.buspay.example/" + webRootSegment + "/cardExp.html";
    public static String cardExpPage3Url = "https://h.buspay.example/" + webRootSegment + "/cardExp.html#exp3";
    public static String useDescriptionUrl = "https://h.buspay.example/" + webRootSegment + "/useDescription.html";
    public static String refundRulesUrl = "https://h.buspay.example/" + webRootSegment + "/refundRules.html";
    public static String ruleDescriptionUrl = "https://h.buspay.example/" + webRootSegment + "/ruleDescription.html";
    public static String purchaseRulesUrl = "https://h.buspay.example/" + webRootSegment + "/purchaseRules.html";
    public static int defaultFlag = 1;
    public static String publicKeyName = "com.jalrodex.TQR.v2.SDK.PUBLICKEY";

    public static String typeCodeOne = "1";
    public static String typeCodeTwo = "2";
    public static String blankCode = "00000";
    public static String typeCodeThree = "3";
    public static String typeCodeFour = "4";
    /**
     * Both defaults are read by loadThirdAuth and loadAlipayAuth each time a body is built.
     */
    public static Integer defaultClientType = 1;
    public static Integer defaultChannelType = 1;
}
