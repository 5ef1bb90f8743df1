/*
 * Describes one payment channel option for display: its id, name, icon, sale description and
 * price, plus a selected flag.
 */
package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

/**
 * 付款优惠返回值bean
 */

public class SalePriceBody extends BaseBean {

    private String payChannelId;
    private String payChannelName;
    private String payIconUrl;
    private String saleDesc;
    /**
     * Kept as a String, so any arithmetic or comparison on the price needs parsing first.
     */
    private String salePrice;
    /**
     * Defaults to false and changes only through setSelected; nothing here keeps just one option
     * selected in a list of these beans.
     */
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public String getPayChannelName() {
        return payChannelName;
    }

    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }

    public String getPayIconUrl() {
        return payIconUrl;
    }

    public void setPayIconUrl(String payIconUrl) {
        this.payIconUrl = payIconUrl;
    }

    public String getSaleDesc() {
        return saleDesc;
    }

    public void setSaleDesc(String saleDesc) {
        this.saleDesc = saleDesc;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }
}
