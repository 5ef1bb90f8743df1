/*
 * Adds a PaymentInfoBean payload to the result code and description inherited from ResultBean.
 */
package com.zt.publicmodule.core.model;

public class PaymentInfoResult extends ResultBean {
    private PaymentInfoBean data;

    public PaymentInfoBean getData() {
        return data;
    }

    public void setData(PaymentInfoBean data) {
        this.data = data;
    }
}
