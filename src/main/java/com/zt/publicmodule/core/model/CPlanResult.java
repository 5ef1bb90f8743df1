/*
 * Adds a list of CPlanBean rows to ResultBean; data stays null until setData.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

public class CPlanResult extends ResultBean {

    private List<CPlanBean> data;

    public List<CPlanBean> getData() {
        return data;
    }

    public void setData(List<CPlanBean> data) {
        this.data = data;
    }
}
