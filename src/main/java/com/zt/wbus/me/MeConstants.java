/*
 * Mutable static settings read by the networking code: cache name, app id, base URLs,
 * message-center program id, client type and a shared zero value.
 */
package com.zt.wbus.me;

public class MeConstants {

    public static String  cacheName = "me_jalrodex_cache";

    //应用标识
    public static String appId ="YOUR_APP_ID";

    //服务器接口地址
    public static String commonBaseUrl = "https://app.example/app/common/v2/";

    public static String qrCodeBaseUrl ="https://app.example/app/v2/qrcode/";

    //通讯中心服务标识
    public static String programTypeId="140";

    public static String thirdChannelType = "THIRD";

    public static Integer clientType = 1;

    public static Integer zeroValue = 0;
}
