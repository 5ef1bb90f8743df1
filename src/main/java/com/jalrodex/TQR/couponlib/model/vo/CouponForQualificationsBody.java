/*
 * Holds a coupon name, a time string and a face value, all Strings with plain accessors.
 */
package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

public class CouponForQualificationsBody extends BaseBean {
    /**
     * Field names use underscores and the accessors follow them as getCoupon_name and
     * setCoupon_name, so property names derived from the accessors keep the underscore.
     */
    private String coupon_name;
    private String coupon_time;

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getCoupon_time() {
        return coupon_time;
    }

    private String faceValue;

    public String getFaceValue() {
        return faceValue;
    }


    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public void setCoupon_time(String coupon_time) {
        this.coupon_time = coupon_time;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }
}
