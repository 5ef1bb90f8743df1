package com.zt.publicmodule.core.net.bean;

/**
 * Body of coupon/couponList: the kind of coupons listed, and the page and its size (all when unset).
 */
public class CouponListRequestBody extends CommonRequestBody {
    private String couponType;
    /**
     * Boxed, so an unset page or size stays null, unlike OrderListRequestBody's ints, which
     * default to 0.
     */
    private Integer page;
    private Integer pageSize;

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
