/*
 * Describes one payment channel: an agent flag, a channel id, a display name and an icon address.
 * None of its getters substitutes "" for null, so each can return null when the field was never
 * set.
 */
package com.jalrodex.TQR.accountcodelib.model.body;

/**
 * 支付渠道实体
 */

public class ChannelInfoBody {

    /**代理渠道标识*/
    private String agentFlg;
    /**渠道标识*/
    private String channelId;
    /**渠道名称*/
    private String channelName;
    /**支付图标*/
    private String payIconUrl;

    public String getAgentFlg() {
        return agentFlg;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPayIconUrl() {
        return payIconUrl;
    }

    public void setAgentFlg(String agentFlg) {
        this.agentFlg = agentFlg;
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
}
