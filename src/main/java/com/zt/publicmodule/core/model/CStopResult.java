/*
 * Adds a list of CStopBean rows to ResultBean; data stays null until setData.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

public class CStopResult extends ResultBean {

    private List<CStopBean> data;

    public List<CStopBean> getData() {
        return data;
    }

    public void setData(List<CStopBean> data) {
        this.data = data;
    }
}
