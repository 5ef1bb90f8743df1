/*
 * Holds what an open-card call returns: the card number and type, the channel, user and app ids,
 * and the card and code statuses. Every field is a String with a plain getter and setter.
 */
package com.zt.paymodule.net.response;

import java.io.Serializable;

public class SelfOpenCardResponse
        implements Serializable {
    private String cardNo;
    /**
     * cardStatus, codeStatus and channelId are strings here, while BusCard holds the same three as
     * ints. Copying them across therefore needs Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text.
     */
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

    public void setCardNo(String value) {
        this.cardNo = value;
    }

    public void setCardStatus(String value) {
        this.cardStatus = value;
    }

    public void setCardType(String value) {
        this.cardType = value;
    }

    public void setChannelId(String value) {
        this.channelId = value;
    }

    public void setCodeStatus(String value) {
        this.codeStatus = value;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    public void setJalrodexAppId(String value) {
        this.jalrodexAppId = value;
    }
}
