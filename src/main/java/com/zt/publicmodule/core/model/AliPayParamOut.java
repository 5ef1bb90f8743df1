/*
 * Holds two strings, out_trade_no and params, and serves as the data part of AliPrePayResult; it
 * has no logic beyond getters and setters.
 */
package com.zt.publicmodule.core.model;

/**
 * 预支付接口返回数据
 *
 */
public class AliPayParamOut {

    private String out_trade_no;
    private String params;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getParams() {
        return params;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setParams(String params) {
        this.params = params;
    }

}
