package com.alipay.android.phone.inside.api.action;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 * The actions, each named by its constant.
 */
public enum ActionEnum {
    IOT_ADS_QUERY_MEMBER,
    IOT_ADX_BOOTH_INFO,
    IOT_ADX_EXIT,
    IOT_CASHIER_INIT,
    IOT_PAY_CHECK_AUDIT_STATUS,
    MY_OAUTH_LOGIN,
    MY_OAUTH_LOGIN_SESSION_PRECHECK,
    ALIPAY_TRANSFER_SAVE_LOGININFO,
    ALIPAY_TRANSFER_START_SCHEME,
    ALIPAY_TRANSFER_LOGIN_INFO,
    SMART_SELL_PAY_AUTH_PRELOAD;

    public String getActionName() {
        return name();
    }
}
