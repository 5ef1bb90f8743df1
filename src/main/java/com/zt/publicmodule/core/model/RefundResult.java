/*
 * Adds a list of RefundBean records to the result code and description inherited from ResultBean.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

public class RefundResult extends ResultBean {
    private List<RefundBean> data;

    public List<RefundBean> getData() {
        return data;
    }

    public void setData(List<RefundBean> data) {
        this.data = data;
    }
}
