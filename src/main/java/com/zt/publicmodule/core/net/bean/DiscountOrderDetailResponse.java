/*
 * Serializable order detail. It carries prices, buy time, order number and status, merchant and
 * display names, and the payment channel and gateway ids, every one as a string.
 */
package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;

public class DiscountOrderDetailResponse implements Serializable {

    /**
     * The original price, preferential amount and transaction amount are all strings. Any
     * arithmetic between them needs parsing first, and nothing here checks that they agree with
     * each other.
     */
    private String originalPrice;
    private String buyTime;
    private String preferentialAmt;
    private String tranAmt;
    private String orderNo;
    /**
     * Status is kept as raw text, and this class does not map it to any set of states.
     */
    private String orderStatus;
    private String merchantName;
    private String showName;
    private String payChannelId;
    private String payChannelName;
    /**
     * This field has the same name as the gateway id that the purchase reply in BuyCouponResponse
     * carries.
     */
    private String gatewayId;


    public String getBuyTime() {
        return buyTime;
    }

    public String getGatewayId() {
        return gatewayId;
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
