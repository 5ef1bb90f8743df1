package com.zt.publicmodule.core.net.bean;

/**
 * Body of coupon/orderDetail: the order shown.
 */
public class OrderDetailRequestBody extends CommonRequestBody {
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
