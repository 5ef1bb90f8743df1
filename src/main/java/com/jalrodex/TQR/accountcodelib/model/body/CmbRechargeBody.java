/*
 * Holds the two strings returned by the rechargeCmb request. Both getters return "" in place of
 * null.
 */
package com.jalrodex.TQR.accountcodelib.model.body;

/**
 * 招商银行充值下单返回：pageInfo 为一网通支付页面数据，h5url 为H5支付页面地址
 */
public class CmbRechargeBody {
    private String h5url;
    private String pageInfo;

    public String getH5url() {
        if (h5url == null) {
            return "";
        }
        return h5url;
    }

    public String getPageInfo() {
        if (pageInfo == null) {
            return "";
        }
        return pageInfo;
    }
}
