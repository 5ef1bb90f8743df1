/*
 * One payment option with its price: channel and gateway ids, channel name, icon, price text and a
 * description. Gson fills the text fields, while selected defaults to false through its
 * initializer and marks the option the user picked.
 */
package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;

public class SalePriceListResponse implements Serializable{

    private String gatewayId;
    private String iconUrl;
    private String payChannelId;
    private String payChannelName;
    private String saleDesc;
    /**
     * The price stays text, so comparing or summing options requires parsing by the caller.
     */
    private String salePrice;
    /**
     * Starts false on each new instance; setSelected changes it, and a JSON key of the same name
     * would also set it.
     */
    private boolean selected=false;

    public String getGatewayId() {
        return gatewayId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public String getPayChannelName() {
        return payChannelName;
    }

    public String getSaleDesc() {
        return saleDesc;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }

    public void setSaleDesc(String saleDesc) {
        this.saleDesc = saleDesc;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Lists the six text fields but leaves out selected, so log output does not show which option
     * is picked.
     */
    @Override
    public String toString() {
        return "SalePriceListResponse{" +
                "payChannelId='" + payChannelId + '\'' +
                ", gatewayId='" + gatewayId + '\'' +
                ", salePrice='" + salePrice + '\'' +
                ", saleDesc='" + saleDesc + '\'' +
                ", payChannelName='" + payChannelName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                '}';
    }
}
