/*
 * One row of an order list, with five string fields that share their names and types with
 * OrderDetailResponse. All values stay as raw text.
 */
package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;

public class OrderListResponse implements Serializable{
    private String buyTime;
    /**
     * The key that links a row to its OrderDetailResponse, which carries the same field.
     */
    private String orderNo;
    private String orderStatus;
    private String showName;
    /**
     * A string amount, so totals across rows need parsing first.
     */
    private String tranAmt;

    public String getBuyTime() {
        return buyTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getShowName() {
        return showName;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }
}
