/*
 * Extends RefundBean, not ResultBean, so it inherits the refund fields rather than a result code,
 * and adds a list of StationInvestBean records.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

public class StationInvestResult extends RefundBean {
    private List<StationInvestBean> data;

    public List<StationInvestBean> getData() {
        return data;
    }

    public void setData(List<StationInvestBean> data) {
        this.data = data;
    }
}
