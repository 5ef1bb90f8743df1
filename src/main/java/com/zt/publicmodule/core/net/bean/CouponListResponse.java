/*
 * Serializable entry in the coupon list that ApiClient.getCouponList returns, one object per
 * coupon. It holds the coupon's id, kind, name, validity window, face value text, images, expiry
 * flag, special card type and usage notes. No field is parsed or validated.
 */
package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;
import java.util.List;

public class CouponListResponse implements Serializable {

    private String couponId;
    private String couponKind;
    private String couponName;
    /**
     * Start and end times are plain strings, and nothing here checks their format or their order.
     */
    private String endTime;
    private String faceValueDesc;
    private String imageUrl;
    /**
     * The expiry flag is a string, not a boolean, so callers must compare it against whatever
     * values the server sends.
     */
    private String isExpire;
    private String specialCardType;
    private String startTime;
    private String thumbIconUrl;
    /**
     * Usage notes are a list rather than one string. The setter stores the given list reference
     * and the getter returns it, so changes made through either are visible to both.
     */
    private List<String> useDesc;

    public String getCouponId() {
        return couponId;
    }

    public String getCouponKind() {
        return couponKind;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFaceValueDesc() {
        return faceValueDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsExpire() {
        return isExpire;
    }

    public String getSpecialCardType() {
        return specialCardType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public List<String> getUseDesc() {
        return useDesc;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponKind(String couponKind) {
        this.couponKind = couponKind;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFaceValueDesc(String faceValueDesc) {
        this.faceValueDesc = faceValueDesc;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsExpire(String isExpire) {
        this.isExpire = isExpire;
    }

    public void setSpecialCardType(String specialCardType) {
        this.specialCardType = specialCardType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setThumbIconUrl(String thumbIconUrl) {
        this.thumbIconUrl = thumbIconUrl;
    }

    public void setUseDesc(List<String> useDesc) {
        this.useDesc = useDesc;
    }

}
