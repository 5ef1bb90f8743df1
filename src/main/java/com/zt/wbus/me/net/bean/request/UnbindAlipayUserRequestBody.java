package com.zt.wbus.me.net.bean.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

/**
 * Request body that unbinds an account: a user id and a channel type, the latter held as a String.
 */
public class UnbindAlipayUserRequestBody extends CommonRequestBody {
    private String userId;
    private String channelType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
