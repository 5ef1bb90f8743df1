package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The app config from the server (kept as JSON by AppPrefs): whether coupons are offered ("0" = no)
 * and the cards the app supports.
 */
public class JalrodexConfigResponse implements Serializable {
    private String coupon;
    private List<CardListEntity> cardList;

    /**
     * Returned as text: only "0" means no coupons, and the value is null when unset.
     */
    public String getCoupon() {
        return coupon;
    }

    public List<CardListEntity> getCardList() {
        return cardList;
    }

    public static class CardListEntity implements Serializable {
        private String cardNo;

        public String getCardNo() {
            return cardNo;
        }
    }
}
