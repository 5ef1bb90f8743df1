/*
 * Serializable card record with plain getters and setters. The only logic is asReturned, which
 * reads cardStatus; every other field is stored and returned unchanged.
 */
package com.zt.paymodule.model;

import java.io.Serializable;

/**
 * 乘车卡
 */

public class TakeBusCard implements Serializable {
    private String cardData;
    private String cardNo;
    private int cardStatus; //3：不可用（已退卡）
    private String cardType;
    /**
     * Held as a double, and nothing in this class rounds or validates it.
     */
    private double cashBalance;
    private String thridAppId;
    private String userId;
    /**
     * An int like cardStatus, but asReturned does not consult it, and an unset value reads as 0.
     */
    private int walletStatus;
    private String wexinCardNo;

    /**
     * True only when cardStatus equals 3. Any other value counts as not returned, including the
     * default 0 of a card whose status was never set.
     */
    public boolean asReturned() {
        return cardStatus == 3;
    }

    public String getCardData() {
        return cardData;
    }

    public void setCardData(String cardData) {
        this.cardData = cardData;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public double getCashBalance() {
        return cashBalance;
    }

    public void setCashBalance(double cashBalance) {
        this.cashBalance = cashBalance;
    }

    public String getThridAppId() {
        return thridAppId;
    }

    public void setThridAppId(String thridAppId) {
        this.thridAppId = thridAppId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getWalletStatus() {
        return walletStatus;
    }

    public void setWalletStatus(int walletStatus) {
        this.walletStatus = walletStatus;
    }

    public String getWexinCardNo() {
        return wexinCardNo;
    }

    public void setWexinCardNo(String wexinCardNo) {
        this.wexinCardNo = wexinCardNo;
    }
}
