/*
 * Compile-time string constants for the coupon library: a server base address, endpoint paths,
 * field names for request bodies, and the manifest meta-data key that holds the app key.
 */
package com.jalrodex.TQR.couponlib.util;

public class Constant {
    /**
     * The base address has no trailing slash, while every path below starts with "/", so joining
     * base and path by plain concatenation gives exactly one separator.
     */
    public static final String Ip = "http://203.0.113.10:8090/marketing";

    /**
     * Endpoint paths relative to Ip. URL_COUPON_QUERY and URL_COUPONQUERY_GROUPCOUPONLIST hold the
     * same path as separate constants, so changing one leaves the other as it was.
     */
    public static final String URL_COUPON_BUY = "/coupon/buy";
    public static final String URL_COUPONDETAIL_USERCOUPONDETAIL = "/template/info";
    public static final String URL_PARAMETER_GROUPTEMPLATERULE = "/parameter/groupTemplateRule";
    public static final String URL_COUPON_QUERY = "/groupTemplate/userlist";
    public static final String URL_COUPONT_EXPIRED_QUERY = "/coupon/userList";
    public static final String URL_COMMERICALTENANT = "/praiseTemplate/praiseCouponByUserId";
    public static final String URL_COUPON_GETCOUPONBYID = "/coupon/getCouponById";
    public static final String URL_COUPON_GETCOUPONIDBYGROUP = "/coupon/getCouponIdByGroup";
    public static final String URL_COUPONQUERY_GROUPCOUPONLIST = "/groupTemplate/userlist";
    public static final String URL_ACTIVITYDETAIL = "/groupTemplate/list";
    public static final String URL_ACTIVITYINFOLIST = "/activityInfo/activityInfoList";
    public static final String URL_BUYRECORD = "/coupon/buyRecord";
    public static final String URL_SALEPRICE = "/payChannel/payList";
    public static final String URL_GROUPTEMPLATE_USERGROUPTEMPLATEDETAIL = "/groupTemplate/userGroupTemplateDetail";
    public static final String URL_ACTIVITYINFO_ACTIVITYINFODETAIL = "/activityInfo/activityInfoDetail";
    public static final String URL_GROUPTEMPLATE_USERISCOUPON = "/groupTemplate/userIsCoupon";
    public static final String URL_COUPONCOUPON_GETONECOUPONID = "/couponcoupon/getOneCouponId";
    public static final String URL_COUPON_GROUPCOUPONREFUND = "/coupon/groupCouponRefund";

    //postBody
    public static final String KEY_TRANTIME = "tranTime";
    /**
     * Field names keep their exact case, e.g. "groupflag" is all lower case while "isGroup" is
     * camel case. Editing a value changes the key in every body built with that constant.
     */
    public static final String KEY_PAGENO = "pageNo";
    public static final String KEY_PAGESIZE = "pageSize";
    public static final String KEY_USERID = "userId";
    public static final String KEY_COUPONSTAT = "couponStat";
    public static final String KEY_COUPONID = "couponId";
    public static final String KEY_ACTIVITYID = "activityId";
    public static final String KEY_FLAG = "flag";
    public static final String KEY_CHANNELID = "channelId";
    public static final String KEY_ISGROUP = "isGroup";
    public static final String KEY_PAYCHANNELID = "payChannelId";
    public static final String KEY_GROUPCOUPONID = "groupCouponId";
    public static final String KEY_SIGNATURE = "signature";
    public static final String KEY_CREATETIME = "createTime";
    public static final String KEY_RETURNURL = "returnUrl";
    public static final String KEY_APPKEY = "appKey";
    /**
     * Not a body field: it is the manifest meta-data name that
     * CommonUtil.readMetaDataFromApplication reads to get the app key, which CouponCode.init then
     * stores.
     */
    public static final String META_DATA_KEY_NAME = "com.jalrodex.TQR.v2.appkey";
    public static final String KEY_TEMPLATEID = "templateId";
    public static final String KEY_GROUPFLAG = "groupflag";
    public static final String KEY_ORDERNO = "orderNo";
    public static final String KEY_PAYMENTNO = "paymentNo";
    public static final String KEY_COUPONICONID = "couponIconId";

    /**
     * Public no-argument constructor; every member is static, so instances carry no state.
     */
    public Constant() {
    }
}
