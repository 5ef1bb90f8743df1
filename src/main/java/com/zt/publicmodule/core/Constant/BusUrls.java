/*
 * Holds the custom-bus service endpoints as static strings, each built by appending a path to
 * customBusBaseUrl when the class is initialized.
 */
package com.zt.publicmodule.core.Constant;

public class BusUrls {

    /**
     * Read only while the class initializes. debugMode is declared above customBusBaseUrl, so its
     * value false selects the second base address, and changing it at run time does not alter any
     * URL.
     */
    public static boolean debugMode = false;

    /**
     * 600000 ms is 10 minutes.
     */
    public static long refreshIntervalMs = 600000;
    public static int maxRetryTimes = 10;

    public static int flagA = 1;
    public static int flagB = 2;

    //自定义公交

    public static final String customBusBaseUrl = debugMode ? "http://10.100.235.64:8070/custom-bus/" :
            "http://www.transit-portal.example/custom-bus/";
    /**
     * Because debugMode is not final, these are not compile-time constants; each is computed once
     * at class initialization from customBusBaseUrl.
     */
    public static final String customerOpenedUrl = customBusBaseUrl + "line/customer/opened.do";
    public static final String customerToBeOpenUrl = customBusBaseUrl + "line/customer/toBeOpen.do";
    public static final String employeeOpenedUrl = customBusBaseUrl + "line/employee/opened.do";
    public static final String stopsUrl = customBusBaseUrl + "line/stops.do";
    public static final String canBookDaysUrl = customBusBaseUrl + "linePlan/canBookDays.do";
    public static final String getDiscountUrl = customBusBaseUrl + "app/order/getDiscount.do";
    public static final String createOrderUrl = customBusBaseUrl + "app/order/create.do";
    public static final String cancelOrderUrl = customBusBaseUrl + "app/order/cancel.do";
    public static final String toBePaidUrl = customBusBaseUrl + "app/order/toBePaid.do";
    public static final String hadPaidUrl = customBusBaseUrl + "app/order/hadPaid.do";
    public static final String orderDetailsUrl = customBusBaseUrl + "app/order/details.do";
    public static final String canBackDetailsUrl = customBusBaseUrl + "app/order/canBackDetails.do";
    /**
     * getPaymentUrl, wxPayUrl and aliPayUrl sit under app/, while payCompletedUrl sits directly
     * under order/pay/.
     */
    public static final String getPaymentUrl = customBusBaseUrl + "app/order/pay/getPayment.do";
    public static final String wxPayUrl = customBusBaseUrl + "app/wxpay/pay.do";
    public static final String aliPayUrl = customBusBaseUrl + "app/alipay/pay.do";
    public static final String payCompletedUrl = customBusBaseUrl + "order/pay/completed.do";

    public static final String canRefundAmountUrl = customBusBaseUrl + "app/orderBack/getCanRefundAmount.do";
    public static final String applyBackUrl = customBusBaseUrl + "app/orderBack/apply.do";
    /**
     * Holds the same path as applyBackUrl, so both point to one endpoint.
     */
    public static final String applyBackUrl2 = customBusBaseUrl + "app/orderBack/apply.do";
    public static final String backOrderByPhoneUrl = customBusBaseUrl + "app/orderBack/getOrderBackByPhone.do";
    public static final String backOrderDetailUrl = customBusBaseUrl + "app/orderBack/getOrderBackDetailById.do";
    public static final String busCodeUrl = customBusBaseUrl + "app/order/busCode.do";//搭乘码

    public static final String stopsNearByUrl = customBusBaseUrl + "routeStat/stopsNearBy.do";
    public static final String routeStatAddUrl = customBusBaseUrl + "routeStat/add.do";

    public static final String instructionUrl = customBusBaseUrl + "instruction/query4Mobile.do";
    public static final String noticeUrl = customBusBaseUrl + "notice/query4Mobile.do";
    public static final String contactUsUrl = customBusBaseUrl + "contactUs/query4Mobile.do";

}
