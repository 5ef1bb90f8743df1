/*
 * Holds one order's details as plain mutable fields: the booker, money figures, line and departure
 * data, timestamps, status, a list of passenger records and a nested plan record. Every value
 * except the passenger list and the plan is a String. Any arithmetic, date parsing or status
 * comparison is left to the caller. Fields start null and are filled only through their setters,
 * with no checks or conversion, and the getters return exactly what was set. OrderInfoResult wraps
 * it as the data payload of a response that carries a result code.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing a field changes it. OrderInfoPassengerBean and OrderInfoPlan also implement
 * Serializable, so the tree can be written as long as the list implementation and the
 * OrderInfoDatesBean objects inside it are serializable too.
 */
public class OrderInfoBean implements Serializable {

    /**
     * This field, like cashAmount, deductibleAmount, discountedAmount, price and the refund
     * fields, holds money as text. Parse it, for example new BigDecimal("12.50") gives 12.50,
     * before doing arithmetic, and handle null.
     */
    private String amount;
    private String bookUserId;
    private String bookUserName;
    private String bookUserPhone;
    private String cashAmount;
    private String cashValue;
    private String days;
    private String deductibleAmount;
    private String departTime;
    private String discountedAmount;
    private String discountedRate;
    private String lineId;
    private String lineName;
    private String lineType;
    private String makeTime;
    private String modifyTime;
    private String orderId;
    private String orderStatusName;
    /**
     * The list is stored and returned by reference, so a caller that adds to the list from
     * getPassengers changes this order.
     */
    private List<OrderInfoPassengerBean> passengers;
    /**
     * Not derived from passengers, and nothing here keeps it equal to passengers.size().
     */
    private String passengersNum;
    /**
     * The plan has its own planId, lineId and departTime, which are separate from the same-named
     * fields here, so setting one does not update the other.
     */
    private OrderInfoPlan plan;
    private String planId;
    private String price;
    private String refundAmount;
    private String refundFee;
    private String refundMoney;
    private String startRideDate;
    /**
     * Kept as text apart from orderStatusName, with no mapping between them. Comparing it with the
     * int codes in OrderType needs a conversion first.
     */
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getBookUserId() {
        return bookUserId;
    }

    public String getBookUserName() {
        return bookUserName;
    }

    public String getBookUserPhone() {
        return bookUserPhone;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public String getCashValue() {
        return cashValue;
    }

    public String getDays() {
        return days;
    }

    public String getDeductibleAmount() {
        return deductibleAmount;
    }

    public String getDepartTime() {
        return departTime;
    }

    public String getDiscountedAmount() {
        return discountedAmount;
    }

    public String getDiscountedRate() {
        return discountedRate;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLineType() {
        return lineType;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public List<OrderInfoPassengerBean> getPassengers() {
        return passengers;
    }

    public String getPassengersNum() {
        return passengersNum;
    }

    public OrderInfoPlan getPlan() {
        return plan;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPrice() {
        return price;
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

    public String getStartRideDate() {
        return startRideDate;
    }

    public String getStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBookUserId(String bookUserId) {
        this.bookUserId = bookUserId;
    }

    public void setBookUserName(String bookUserName) {
        this.bookUserName = bookUserName;
    }

    public void setBookUserPhone(String bookUserPhone) {
        this.bookUserPhone = bookUserPhone;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setCashValue(String cashValue) {
        this.cashValue = cashValue;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setDeductibleAmount(String deductibleAmount) {
        this.deductibleAmount = deductibleAmount;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public void setDiscountedAmount(String discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public void setDiscountedRate(String discountedRate) {
        this.discountedRate = discountedRate;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public void setPassengers(List<OrderInfoPassengerBean> passengers) {
        this.passengers = passengers;
    }

    public void setPassengersNum(String passengersNum) {
        this.passengersNum = passengersNum;
    }

    public void setPlan(OrderInfoPlan plan) {
        this.plan = plan;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public void setStartRideDate(String startRideDate) {
        this.startRideDate = startRideDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
