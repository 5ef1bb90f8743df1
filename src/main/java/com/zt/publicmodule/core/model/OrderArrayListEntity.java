package com.zt.publicmodule.core.model;

import java.io.Serializable;

/**
 * Holds one order as strings: prices, start and end names, dates and times, status, ids, refund
 * and payment flags, quantity and days, plus a nested OrderSubEntity. Fields are declared both
 * before and after their accessors, which Java allows, so look through the whole class when adding
 * one. The class is Serializable with serialVersionUID 1L, which getSerialversionuid also returns.
 */
public class OrderArrayListEntity implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Like every price and time here, kept as text; callers parse before computing.
     */
    private String totalPrice;
	private String startName;
    private String endName;
    private String startTime;
    private String startDate;
    private String status;
    private String orderDate;
    private String stationLineId;
    private String lineId;
    private String refund;

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getStartName() {
        return startName;
    }

    public String getEndName() {
        return endName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getStationLineId() {
        return stationLineId;
    }

    public String getLineId() {
        return lineId;
    }

    public String getRefund() {
        return refund;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setStationLineId(String stationLineId) {
        this.stationLineId = stationLineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    /**
     * Static, so it can be read without an instance; it returns the fixed 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getHashBack() {
        return hashBack;
    }

    public void setHashBack(String hashBack) {
        this.hashBack = hashBack;
    }

    /**
     * Declared after its accessors; Java field order does not affect them.
     */
    private String hashBack;
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCanPay() {
        return canPay;
    }

    public void setCanPay(String canPay) {
        this.canPay = canPay;
    }

    /**
     * Holds the value given to setCanPay unchanged; no boolean conversion happens here.
     */
    private String canPay;

    /**
     * A nested object, unlike the other fields; for Java serialization of an order to succeed, a
     * non-null value must itself be serializable.
     */
    private OrderSubEntity stationLineJson;
    public OrderSubEntity getStationLineJson() {
        return stationLineJson;
    }

    public void setStationLineJson(OrderSubEntity stationLineJson) {
        this.stationLineJson = stationLineJson;
    }


    /**动态站点线路 */
    private String stationLine;

    /**
     * Starts as an empty String, so getSinglePrice returns "" rather than null before any set;
     * every other String field starts as null.
     */
    private String singlePrice = "";
    /**
     * Like days, kept as text and not checked to be numeric.
     */
    private String num;
    private String days;

    public String getStationLine() {
        return stationLine;
    }

    public void setStationLine(String stationLine) {
        this.stationLine = stationLine;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }



    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    /**
     * Declared last but read and written by getDepartureTime and setDepartureTime above.
     */
    private String departureTime;
}
