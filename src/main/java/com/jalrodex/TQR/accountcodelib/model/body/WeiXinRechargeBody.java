/*
 * Holds the H5 page URL. A missing value reads as "".
 */
package com.jalrodex.TQR.accountcodelib.model.body;

/**
 * 微信H5支付下单返回：mwebUrl 为微信H5支付页面地址
 */
public class WeiXinRechargeBody {
    private String mwebUrl;

    public String getMwebUrl() {
        if (mwebUrl == null) {
            return "";
        }
        return mwebUrl;
    }
}
