/*
 * Holds the full details of one order as strings: times, order and gateway numbers, merchant,
 * status, channel, and three money amounts. It shares orderNo, buyTime, orderStatus, showName and
 * tranAmt with OrderListResponse, so one list row can be matched to its detail by orderNo. No
 * parsing happens here.
 */
package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;

public class OrderDetailResponse implements Serializable{
    /**
     * Raw text with no parsing or time zone handling, as in OrderListResponse.
     */
    private String buyTime;
    /**
     * Appears with payChannelId and payChannelName in SalePriceListResponse too, so a chosen price
     * entry and this order can be matched on these values.
     */
    private String gatewayId;
    private String gatewayOrderNo;
    private String merchantName;
    private String orderNo;
    /**
     * A String, not an enum, so this class knows no status values.
     */
    private String orderStatus;
    /**
     * Kept as text, along with preferentialAmt and tranAmt, so no decimal arithmetic happens here;
     * any total must be computed by the caller after parsing.
     */
    private String originalPrice;
    private String payChannelId;
    private String payChannelName;
    /**
     * Stored apart from originalPrice and tranAmt, and nothing here checks that the amounts agree.
     */
    private String preferentialAmt;
    private String showName;
    /**
     * Carries the same name as the field in OrderListResponse, so a row and its detail show the
     * amount the same way.
     */
    private String tranAmt;

    public String getBuyTime() {
        return buyTime;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public String getGatewayOrderNo() {
        return gatewayOrderNo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public String getPayChannelName() {
        return payChannelName;
    }

    public String getPreferentialAmt() {
        return preferentialAmt;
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

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setGatewayOrderNo(String gatewayOrderNo) {
        this.gatewayOrderNo = gatewayOrderNo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }

    public void setPreferentialAmt(String preferentialAmt) {
        this.preferentialAmt = preferentialAmt;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }
}
