/*
 * Groups the cards returned for a card-list request into three JalrodexCardResult sets, one per
 * source named by its fields; a set that was never assigned reads as null.
 */
package com.zt.paymodule.net.response;

import com.zt.paymodule.model.JalrodexCardResult;

import java.io.Serializable;

/**
 * Serializable, so the whole result can be put into an Intent or Bundle as one object.
 */
public class GetCardListResponse implements Serializable {
    private JalrodexCardResult alipayCards;
    private JalrodexCardResult selfCards;
    private JalrodexCardResult wechatCards;

    public JalrodexCardResult getAlipayCards() {
        return this.alipayCards;
    }

    public JalrodexCardResult getSelfCards() {
        return this.selfCards;
    }

    public JalrodexCardResult getWechatCards() {
        return this.wechatCards;
    }

    public void setAlipayCards(JalrodexCardResult alipayCards) {
        this.alipayCards = alipayCards;
    }

    public void setSelfCards(JalrodexCardResult selfCards) {
        this.selfCards = selfCards;
    }

    public void setWechatCards(JalrodexCardResult wechatCards) {
        this.wechatCards = wechatCards;
    }
}
