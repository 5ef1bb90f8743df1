/*
 * Carries a single string, rechargePageParam, through a plain getter and setter, without building
 * or checking its contents.
 */
package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

/**
 * 调用支付宝购券
 */

public class PurchaseCouponBodyByAlipay extends BaseBean {

    private String rechargePageParam;

    public String getRechargePageParam() {
        return rechargePageParam;
    }

    public void setRechargePageParam(String rechargePageParam) {
        this.rechargePageParam = rechargePageParam;
    }
}
