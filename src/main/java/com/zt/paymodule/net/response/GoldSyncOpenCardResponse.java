/*
 * Holds the answer to a synchronised card opening: the card number, the card and code status, and
 * the user id, all as strings.
 */
package com.zt.paymodule.net.response;

import java.io.Serializable;

public class GoldSyncOpenCardResponse implements Serializable {

    private String cardNo;
    /**
     * The statuses are kept as strings, so compare them as text; BusCard keeps the same two values
     * as ints.
     */
    private String cardStatus;
    private String codeStatus;
    private String userId;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(String codeStatus) {
        this.codeStatus = codeStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
