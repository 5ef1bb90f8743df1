/*
 * Serializable snapshot of a CouponListOrIconBody. The constructor copies nine of its values into
 * plain fields, and the getters and setters read and replace them afterwards. The coupon kind is
 * not among the copied values.
 */
package com.zt.paymodule.model;

import com.jalrodex.TQR.couponlib.model.vo.CouponListOrIconBody;

import java.io.Serializable;

public class JalrodexTicket implements Serializable {

    private int couponCount;
    private String couponId;
    /**
     * Effective and overdue times stay strings as delivered, and nothing here parses or compares
     * them.
     */
    private String effectiveTime;
    /**
     * Kept as the double returned by getFaceValue, with no rounding.
     */
    private double faceValue;
    private String groupCouponId;
    private String iconAddr;
    private String logoIconAddr;
    private String overdueTime;
    private String templateName;

    /**
     * Throws NullPointerException when given null. Values are read once, so later changes to the
     * source body do not reach this ticket, and the setters here do not write back to the source.
     */
    public JalrodexTicket(CouponListOrIconBody couponListOrIconBody) {
        couponCount = couponListOrIconBody.getCouponCount();
        couponId = couponListOrIconBody.getCouponId();
        effectiveTime = couponListOrIconBody.getEffectiveTime();
        faceValue = couponListOrIconBody.getFaceValue();
        groupCouponId = couponListOrIconBody.getGroupCouponId();
        iconAddr = couponListOrIconBody.getIconAddr();
        logoIconAddr = couponListOrIconBody.getLogoIconAddr();
        overdueTime = couponListOrIconBody.getOverdueTime();
        templateName = couponListOrIconBody.getTemplateName();
    }

    public int getCouponCount() {
        return couponCount;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public double getFaceValue() {
        return faceValue;
    }

    public String getGroupCouponId() {
        return groupCouponId;
    }

    public String getIconAddr() {
        return iconAddr;
    }

    public String getLogoIconAddr() {
        return logoIconAddr;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setFaceValue(double faceValue) {
        this.faceValue = faceValue;
    }

    public void setGroupCouponId(String groupCouponId) {
        this.groupCouponId = groupCouponId;
    }

    public void setIconAddr(String iconAddr) {
        this.iconAddr = iconAddr;
    }

    public void setLogoIconAddr(String logoIconAddr) {
        this.logoIconAddr = logoIconAddr;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
