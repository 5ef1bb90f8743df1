package com.zt.publicmodule.core.model;

/**
 * Holds a callback's result code and description together with a user id, an order id and
 * continueDateList, all as Strings that stay null until set.
 */
public class OrderCallBackEntity {

    private String userId;

    private String resultCode;

    private String resultDes;

   private String orderId;

    /**
     * A single String despite the name, so splitting it into dates is left to the caller.
     */
    private String continueDateList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getContinueDateList() {
        return continueDateList;
    }

    public void setContinueDateList(String continueDateList) {
        this.continueDateList = continueDateList;
    }

    public String getUserId() {
        return userId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDes() {
        return resultDes;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDes(String resultDes) {
        this.resultDes = resultDes;
    }
}
