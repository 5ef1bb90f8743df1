/*
 * Holds one refund record for an order: booker phone, amounts and fee, days, departure and
 * creation times, line name, and a refund id with a status code and a status name. All fields are
 * Strings, null until set and returned unchanged. RefundResult carries a list of these, and
 * StationInvestResult extends this class, so any field added here also appears there.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;

public class RefundBean implements Serializable {
    private String bookUserPhone;
    private String cashAmount;
    private String days;
    private String departTime;
    private String lineName;
    private String makeTime;
    private String orderBackId;
    /**
     * The status code and the status name are set separately, and nothing here keeps the name in
     * step with the code.
     */
    private String orderBackStatus;
    private String orderBackStatusName;
    private String orderId;
    /**
     * refundAmount, refundFee, refundMoney and cashAmount are independent Strings. Any relation
     * between them, such as amount minus fee, is worked out by callers.
     */
    private String refundAmount;
    private String refundFee;
    private String refundMoney;

    public String getBookUserPhone() {
        return bookUserPhone;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public String getDays() {
        return days;
    }

    public String getDepartTime() {
        return departTime;
    }

    public String getLineName() {
        return lineName;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public String getOrderBackId() {
        return orderBackId;
    }

    public String getOrderBackStatus() {
        return orderBackStatus;
    }

    public String getOrderBackStatusName() {
        return orderBackStatusName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getRefundFee() {
        return refundFee;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setBookUserPhone(String bookUserPhone) {
        this.bookUserPhone = bookUserPhone;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public void setOrderBackId(String orderBackId) {
        this.orderBackId = orderBackId;
    }

    public void setOrderBackStatus(String orderBackStatus) {
        this.orderBackStatus = orderBackStatus;
    }

    public void setOrderBackStatusName(String orderBackStatusName) {
        this.orderBackStatusName = orderBackStatusName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundFee(String refundFee) {
        this.refundFee = refundFee;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }
}
