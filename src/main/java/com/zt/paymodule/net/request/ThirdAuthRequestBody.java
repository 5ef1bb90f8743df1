/*
 * Authorization request body shared by loadThirdAuth and loadAlipayAuth, which set the auth code
 * and both types from PaymentConstants.
 */
package com.zt.paymodule.net.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

/**
 * setPushToken, called by loadThirdAuth, is inherited from CommonRequestBody, since this class
 * does not declare it.
 */
public class ThirdAuthRequestBody extends CommonRequestBody {
    private String authCode;
    private Integer channelType;
    private Integer clientType;

    public String getAuthCode() {
        return authCode;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public Integer getClientType() {
        return clientType;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }
}
