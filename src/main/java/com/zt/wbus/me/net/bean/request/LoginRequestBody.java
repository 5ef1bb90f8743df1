/*
 * Login request body: a user id, a password or a verification code, a verify flag, and channel and
 * client types, all added to the common request fields.
 */
package com.zt.wbus.me.net.bean.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

public class LoginRequestBody extends CommonRequestBody {
    private String userId;
    private String password;
    /**
     * The three Integer fields are boxed, so each stays null until its setter runs, unlike a
     * primitive that would default to 0.
     */
    private Integer channelType;
    private Integer clientType;
    /**
     * verifyCode and verifyFlag are set separately, and nothing here ties one to the other.
     */
    private String verifyCode;
    private Integer verifyFlag;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setVerifyFlag(Integer verifyFlag) {
        this.verifyFlag = verifyFlag;
    }
}
