/*
 * Adds a typed AliPayParamOut data field on top of what ResultBean carries.
 */
package com.zt.publicmodule.core.model;

/**
 * 预支付接口返回数据
 *
 */
public class AliPrePayResult extends ResultBean {

    private AliPayParamOut data;

    public AliPayParamOut getData() {
        return data;
    }

    public void setData(AliPayParamOut data) {
        this.data = data;
    }

}
