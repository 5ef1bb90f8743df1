package com.zt.publicmodule.core.model;

import java.util.List;

/**
 * Groups the lines under one catalog name. lines is null until setLines is called, so callers must
 * check before iterating; this class is not Serializable.
 */
public class OpenedLineBean {

    private String catalog;

    private List<OpenedLineItemBean> lines;

    public String getCatalog() {
        return catalog;
    }

    public List<OpenedLineItemBean> getLines() {
        return lines;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setLines(List<OpenedLineItemBean> lines) {
        this.lines = lines;
    }
}
