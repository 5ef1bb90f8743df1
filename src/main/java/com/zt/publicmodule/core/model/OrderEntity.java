package com.zt.publicmodule.core.model;

/**
 * Wraps one OrderArrayListEntity in orderJson together with a result code and description. Unlike
 * the wrapped order, this class is not Serializable, and orderJson is null until set.
 */
public class OrderEntity {

    private String resultCode;

    private String resultDes;

    private OrderArrayListEntity orderJson;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDes() {
        return resultDes;
    }

    public OrderArrayListEntity getOrderJson() {
        return orderJson;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDes(String resultDes) {
        this.resultDes = resultDes;
    }

    public void setOrderJson(OrderArrayListEntity orderJson) {
        this.orderJson = orderJson;
    }
}
