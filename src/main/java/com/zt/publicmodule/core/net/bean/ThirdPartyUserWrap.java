/*
 * Wraps a user from another channel: a nullable Integer channel id, the user object and a user id
 * string. It is Serializable and works only as a holder.
 */
package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;

public class ThirdPartyUserWrap implements Serializable{

    /**
     * A boxed Integer, so it may be null; unboxing to int throws when unset.
     */
    private Integer channelId;

    /**
     * ThirdPartyUser is stored by reference and returned as is.
     */
    private ThirdPartyUser user;

    private String userId;

    public Integer getChannelId() {
        return channelId;
    }

    public ThirdPartyUser getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setUser(ThirdPartyUser user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
