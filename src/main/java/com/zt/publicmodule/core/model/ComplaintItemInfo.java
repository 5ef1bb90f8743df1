/*
 * Carries one complaint record as eight String fields, each exposed by a plain getter and setter
 * pair. Values are stored exactly as passed, with no validation or trimming, and unset fields read
 * as null.
 */
package com.zt.publicmodule.core.model;

/**
 * 投诉VO
 * 
 */ 

public class ComplaintItemInfo {

    private String complaintId;

    private String complaintType;

    private String orderNum;

    /**
     * Stored as free text; no allowed set of states is enforced here.
     */
    private String orderState;

    /**
     * Raw string; any date or time format is left to whoever sets and reads it.
     */
    private String orderTime;

    /**
     * Saved as given with no format or length check.
     */
    private String phone;

    private String userDescription;

    private String userName;

    public String getComplaintId() {
        return complaintId;
    }

    public String getComplaintType() {
        return complaintType;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public String getUserName() {
        return userName;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public void setComplaintType(String complaintType) {
        this.complaintType = complaintType;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
