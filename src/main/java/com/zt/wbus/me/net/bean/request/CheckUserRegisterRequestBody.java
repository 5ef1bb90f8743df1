package com.zt.wbus.me.net.bean.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

/**
 * Request body that adds a mobile number and a channel type to the common request fields.
 */
public class CheckUserRegisterRequestBody extends CommonRequestBody {
    private String mobile;
    /**
     * As a boxed Integer, the channel type stays null rather than 0 when never set.
     */
    private Integer channelType;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }
}
