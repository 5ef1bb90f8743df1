package com.zt.paymodule.net.response;

import java.io.Serializable;

public class SelfOpenCardResponse
        implements Serializable {
    private String cardNo;
    private String cardStatus;
    private String cardType;
    private String channelId;
    private String codeStatus;
    private String userId;
    private String jalrodexAppId;

    public String getCardNo() {
        return this.cardNo;
    }

    public String getCardStatus() {
        return this.cardStatus;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getCodeStatus() {
        return this.codeStatus;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getJalrodexAppId() {
        return this.jalrodexAppId;
    }

    public void setCardNo(String paramString) {
        this.cardNo = paramString;
    }

    public void setCardStatus(String paramString) {
        this.cardStatus = paramString;
    }

    public void setCardType(String paramString) {
        this.cardType = paramString;
    }

    public void setChannelId(String paramString) {
        this.channelId = paramString;
    }

    public void setCodeStatus(String paramString) {
        this.codeStatus = paramString;
    }

    public void setUserId(String paramString) {
        this.userId = paramString;
    }

    public void setJalrodexAppId(String paramString) {
        this.jalrodexAppId = paramString;
    }
}
