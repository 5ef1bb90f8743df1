/*
 * Holds a list of TakeBusCard entries together with an AlipayUser. The setters store the given
 * references as they are, and both fields stay null until set.
 */
package com.zt.paymodule.model;

import java.util.List;

public class JalrodexCardResult {
    private List<TakeBusCard> cardList;
    private AlipayUser aplipayUser;

    public AlipayUser getAplipayUser() {
        return aplipayUser;
    }

    public List<TakeBusCard> getCardList() {
        return cardList;
    }

    public void setAplipayUser(AlipayUser aplipayUser) {
        this.aplipayUser = aplipayUser;
    }

    public void setCardList(List<TakeBusCard> cardList) {
        this.cardList = cardList;
    }
}
