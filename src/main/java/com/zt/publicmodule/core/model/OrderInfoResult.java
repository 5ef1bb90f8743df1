/*
 * Adds an OrderInfoBean payload to the resultCode and resultDes inherited from ResultBean. The
 * payload stays null until setData is called.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;

public class OrderInfoResult extends ResultBean implements Serializable {
    private OrderInfoBean data;

    public OrderInfoBean getData() {
        return data;
    }

    public void setData(OrderInfoBean data) {
        this.data = data;
    }
}
