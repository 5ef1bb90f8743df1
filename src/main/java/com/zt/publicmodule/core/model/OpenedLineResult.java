package com.zt.publicmodule.core.model;

import java.util.List;

/**
 * Adds a list of OpenedLineBean groups, null until set, to Result.
 */
public class OpenedLineResult extends Result{

    private List<OpenedLineBean> data;

    public List<OpenedLineBean> getData() {
        return data;
    }

    public void setData(List<OpenedLineBean> data) {
        this.data = data;
    }
}
