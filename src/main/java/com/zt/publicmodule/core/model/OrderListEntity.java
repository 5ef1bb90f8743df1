/*
 * Holds a response that lists orders. It declares its own resultCode and resultDes instead of
 * inheriting them from ResultBean, so it cannot be passed where a ResultBean is expected.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

/**
 * Does not implement Serializable, unlike ResultBean and its subclasses.
 */
public class OrderListEntity {

    private List<OrderArrayListEntity> orderArray;    //订单数据
    private String resultCode;                        // 请求返回码
    private String resultDes;                        // 请求返回码描述

    public List<OrderArrayListEntity> getOrderArray() {
        return orderArray;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDes() {
        return resultDes;
    }

    public void setOrderArray(List<OrderArrayListEntity> orderArray) {
        this.orderArray = orderArray;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDes(String resultDes) {
        this.resultDes = resultDes;
    }

}
