package com.zt.publicmodule.core.net.bean;

/**
 * Body of coupon/createQRcodeCheck: the card whose ride code is checked.
 */
public class CreateQRcodeCheckRequestBody extends CommonRequestBody {
    /**
     * Null until setCardId is called; no other field is added here.
     */
    private String cardId;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
