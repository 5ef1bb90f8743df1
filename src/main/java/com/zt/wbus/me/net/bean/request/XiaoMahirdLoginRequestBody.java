/*
 * Request body for a third-party login by auth code, with a channel type, on top of the common
 * fields.
 */
package com.zt.wbus.me.net.bean.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

public class XiaoMahirdLoginRequestBody extends CommonRequestBody {
    private Integer channelType;
    private String authCode;

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
