/*
 * Purchase request body. ApiClient.buyCoupon fills it through the setters, and it also carries the
 * common login and device fields inherited from CommonRequestBody.
 */
package com.zt.publicmodule.core.net.bean;

public class BuyCouponRequestBody extends CommonRequestBody {

    private String activityId;
    private int buyNumber;
    private String iconUrl;
    private String payChannelId;
    /**
     * Amount in cents, as an int. ApiClient multiplies the sale price by 100 and rounds it, so a
     * price of 12.5 is stored as 1250.
     */
    private int tranAmt;

    public String getActivityId() {
        return activityId;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public int getTranAmt() {
        return tranAmt;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public void setTranAmt(int tranAmt) {
        this.tranAmt = tranAmt;
    }

}
