package com.zt.publicmodule.core.net.bean;

/**
 * Body of coupon/couponList: the kind of coupons listed.
 */
public class CouponListRequestBody extends CommonRequestBody {
    private String couponType;

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }
}
