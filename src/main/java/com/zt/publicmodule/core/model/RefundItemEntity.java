/*
 * Holds one refund item: order and refund ids, line and stop names, start, end and departure
 * times, riders, the refunding user, total price, trip-type and group-status flags, and several
 * date arrays. Date sets are kept as String arrays and everything else as single Strings. All are
 * set and read through plain accessors with no parsing or checks.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;

public class RefundItemEntity implements Serializable {

    /**
     * The fixed value 1 keeps serialized forms compatible while it is unchanged. Every field is a
     * String or a String array, so an instance needs no other serializable types.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each array is stored and returned by reference and is null until set. A caller that writes
     * into an array from a getter, or keeps writing into one it passed to a setter, changes this
     * entity.
     */
    private String[] cannotBackDate;            // 不可返程日期

    private String[] cannotGoDate;                // 不可乘车日期

    /**
     * Typed as one String, unlike the String[] date fields around it, so a caller that wants
     * separate dates must split it itself.
     */
    private String dataList;            // 日期集合

    private String dateAM;                // 上午

    private String datePM;                // 下午

    private String departureTime;    // 发车时间

    /**
     * endDates and startDates are separate arrays, and nothing here checks that a date appears in
     * only one of them.
     */
    private String[] endDates;                // 提前小于48小时日期集合

    private String endName;

    private String endTime;

    private String lineId;

    private String orderBackId;

    private String orderDate;    // 订单日期

    private String orderId;

    private String[] orderUsers;    // 乘车人

    private String refundUser;    // 退票人

    private String[] startDates;                // 提前大于48小时日期集合

    private String startName;

    private String startTime;

    /**
     * state and status hold numeric codes as text, so compare them with equals on a literal. For
     * example "2".equals(getState()) returns false rather than throwing when state is null.
     */
    private String state;        // 是否往返 1单程 2往返

    private String status;        // 成团状态 1未成团 2已成团

    /**
     * Text, so parse it before arithmetic. For example new BigDecimal("12.50") gives 12.50. Handle
     * null as well.
     */
    private String totalPrice;    // 退款金额

    private String userName;

    private String[] userSelectedBackDate;            // 返程日期

    private String[] userSelectedGoDate;            // 乘车日期

    public String[] getCannotBackDate() {
        return cannotBackDate;
    }

    public String[] getCannotGoDate() {
        return cannotGoDate;
    }

    public String getDataList() {
        return dataList;
    }

    public String getDateAM() {
        return dateAM;
    }

    public String getDatePM() {
        return datePM;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String[] getEndDates() {
        return endDates;
    }

    public String getEndName() {
        return endName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLineId() {
        return lineId;
    }

    public String getOrderBackId() {
        return orderBackId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public String[] getOrderUsers() {
        return orderUsers;
    }

    public String getRefundUser() {
        return refundUser;
    }

    public String[] getStartDates() {
        return startDates;
    }

    public String getStartName() {
        return startName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUserName() {
        return userName;
    }

    public String[] getUserSelectedBackDate() {
        return userSelectedBackDate;
    }

    public String[] getUserSelectedGoDate() {
        return userSelectedGoDate;
    }

    public void setCannotBackDate(String[] cannotBackDate) {
        this.cannotBackDate = cannotBackDate;
    }

    public void setCannotGoDate(String[] cannotGoDate) {
        this.cannotGoDate = cannotGoDate;
    }

    public void setDataList(String dataList) {
        this.dataList = dataList;
    }

    public void setDateAM(String dateAM) {
        this.dateAM = dateAM;
    }

    public void setDatePM(String datePM) {
        this.datePM = datePM;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setEndDates(String[] endDates) {
        this.endDates = endDates;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setOrderBackId(String orderBackId) {
        this.orderBackId = orderBackId;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderUsers(String[] orderUsers) {
        this.orderUsers = orderUsers;
    }

    public void setRefundUser(String refundUser) {
        this.refundUser = refundUser;
    }

    public void setStartDates(String[] startDates) {
        this.startDates = startDates;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSelectedBackDate(String[] userSelectedBackDate) {
        this.userSelectedBackDate = userSelectedBackDate;
    }

    public void setUserSelectedGoDate(String[] userSelectedGoDate) {
        this.userSelectedGoDate = userSelectedGoDate;
    }

}
