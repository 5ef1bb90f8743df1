/*
 * Holds one order's payment record: booker phone, cash amount, order id, order time, pay platform,
 * pay type and trade number. All are Strings set and read through plain accessors with no checks.
 * It is the data payload of PaymentInfoResult.
 */
package com.zt.publicmodule.core.model;

/**
 * Unlike OrderInfoBean and RefundBean, it does not implement Serializable.
 */
public class PaymentInfoBean {
    private String bookUserPhone;
    private String cashAmount;
    private String orderId;
    private String orderTime;
    private String payPlatform;
    private String payType;
    private String tradeNo;

    public String getBookUserPhone() {
        return bookUserPhone;
    }

    /**
     * Money is kept as text. Parse it, for example new BigDecimal("8.00"), before any arithmetic,
     * and expect null if it was never set.
     */
    public String getCashAmount() {
        return cashAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public String getPayType() {
        return payType;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setBookUserPhone(String bookUserPhone) {
        this.bookUserPhone = bookUserPhone;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
