/*
 * Holds the details of one of the user's purchased coupons as plain fields, extending BaseBean,
 * with one getter and one setter per field. No method validates, converts or derives anything.
 * Values read back exactly as they were set, and unset fields keep Java defaults: null for
 * strings, 0 for faceValue and 0.0 for couponCount.
 */
package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

/**
 * 我的购券详情
 */

public class MineCouponDetailBody extends BaseBean {

    private String couponId;
    private String advertIconAddr;
    private String effectiveTime;
    /**
     * Declared as a double while faceValue is an int, so a count set as 3 formats as "3.0" if
     * printed directly; callers showing it as a whole number must convert it themselves.
     */
    private double couponCount;
    private String templateName;
    private String jumpUrl;
    private String iconAddr;
    /**
     * An int that defaults to 0, so a coupon whose face value was never set cannot be told apart
     * from one worth zero.
     */
    private int faceValue;
    private String logoIconAddr;
    /**
     * takeTime, effectiveTime and overdueTime are all kept as strings, so any date comparison or
     * formatting needs parsing outside this class, in a format this class does not fix.
     */
    private String takeTime;
    private String groupDesc;
    private String groupCouponId;
    private String groupId;
    private String purchaseNotice;
    private String couponKind;
    private String overdueTime;
    private String orderNo;
    /**
     * A String rather than a boolean, so checks must compare its text; a null value means it was
     * never set.
     */
    private String alwaysUseFlag;

    public String getAlwaysUseFlag() {
        return alwaysUseFlag;
    }

    public void setAlwaysUseFlag(String alwaysUseFlag) {
        this.alwaysUseFlag = alwaysUseFlag;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public String getCouponKind() {
        return couponKind;
    }

    public void setCouponKind(String couponKind) {
        this.couponKind = couponKind;
    }

    public String getPurchaseNotice() {
        return purchaseNotice;
    }

    public void setPurchaseNotice(String purchaseNotice) {
        this.purchaseNotice = purchaseNotice;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupCouponId() {
        return groupCouponId;
    }

    public void setGroupCouponId(String groupCouponId) {
        this.groupCouponId = groupCouponId;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public String getLogoIconAddr() {
        return logoIconAddr;
    }

    public void setLogoIconAddr(String logoIconAddr) {
        this.logoIconAddr = logoIconAddr;
    }

    public int getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(int faceValue) {
        this.faceValue = faceValue;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setAdvertIconAddr(String advertIconAddr) {
        this.advertIconAddr = advertIconAddr;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setCouponCount(double couponCount) {
        this.couponCount = couponCount;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setIconAddr(String iconAddr) {
        this.iconAddr = iconAddr;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getAdvertIconAddr() {
        return advertIconAddr;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public double getCouponCount() {
        return couponCount;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getIconAddr() {
        return iconAddr;
    }
}
