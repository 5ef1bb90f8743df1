/*
 * Pairs an optional catalog string with an optional OpenedLineItemBean. Depending on the
 * constructor used, an item holds a catalog only, a line only, or both, and the missing part is
 * null.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;

import java.io.Serializable;

public class OpenLineItemBean implements Serializable {
    private String catalog;
    private OpenedLineItemBean openedLineItemBean;

    /**
     * Reads only one string from the Parcel, into catalog, so an item rebuilt this way always has
     * a null openedLineItemBean.
     */
    protected OpenLineItemBean(Parcel in) {
        catalog = in.readString();
    }

    /**
     * Leaves catalog null; getCatalog returns null for items built here.
     */
    public OpenLineItemBean(OpenedLineItemBean openedLineItemBean) {
        this.openedLineItemBean = openedLineItemBean;
    }

    /**
     * Leaves openedLineItemBean null.
     */
    public OpenLineItemBean(String catalog) {
        this.catalog = catalog;
    }

    public OpenLineItemBean(String catalog, OpenedLineItemBean openedLineItemBean) {
        this.catalog = catalog;
        this.openedLineItemBean = openedLineItemBean;
    }

    public String getCatalog() {

        return catalog;
    }

    public OpenedLineItemBean getOpenedLineItemBean() {
        return openedLineItemBean;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setOpenedLineItemBean(OpenedLineItemBean openedLineItemBean) {
        this.openedLineItemBean = openedLineItemBean;
    }
}
