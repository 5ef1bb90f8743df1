/*
 * Serializable reply to a coupon purchase. It carries order and gateway identifiers, an expiry
 * time, a signature and an amount, all kept as strings just as they were received.
 */
package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;

public class BuyCouponResponse implements Serializable {

    private String gatewayId;
    /**
     * The order number and gateway order number are the same pair of values that
     * ApiClient.changeStatus takes as arguments.
     */
    private String gatewayOrderNo;
    private String orderExpiredTime;
    private String orderNo;
    private String signature;
    /**
     * The request sends the amount as an int in cents, but here it is a String, so callers must
     * parse it before doing any arithmetic.
     */
    private String tranAmt;

    public String getGatewayId() {
        return gatewayId;
    }

    public String getGatewayOrderNo() {
        return gatewayOrderNo;
    }

    public String getOrderExpiredTime() {
        return orderExpiredTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSignature() {
        return signature;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setGatewayOrderNo(String gatewayOrderNo) {
        this.gatewayOrderNo = gatewayOrderNo;
    }

    public void setOrderExpiredTime(String orderExpiredTime) {
        this.orderExpiredTime = orderExpiredTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }

}
