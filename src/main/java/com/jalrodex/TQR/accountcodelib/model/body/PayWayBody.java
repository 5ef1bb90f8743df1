/*
 * Represents one selectable payment method: channel id, name, icon address and a selected flag.
 * Only getChannelId maps null to "". Name and icon may come back null, and selected is false until
 * setSelected is called.
 */
package com.jalrodex.TQR.accountcodelib.model.body;

/**
 * 支付方式实体
 */

public class PayWayBody {

    /**渠道标识*/
    private String channelId;
    /**渠道名称*/
    private String channelName;
    /**支付图标地址*/
    private String payIconUrl;
    /**是否选中*/
    private boolean selected;

    /**
     * Returning "" lets callers compare channel ids with equals without first guarding against
     * null.
     */
    public String getChannelId() {
        if (channelId == null) {
            return "";
        }
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPayIconUrl() {
        return payIconUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setPayIconUrl(String payIconUrl) {
        this.payIconUrl = payIconUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
