/*
 * Serializable ride record made of flat fields with getters and setters, plus two nested entry
 * types, LottyListEntity and CoupListEntity, held in lists. No method computes or checks anything:
 * each setter stores its argument as given, and each getter returns the stored value or reference.
 * Both nested classes also implement Serializable. Java serialization requires this of every
 * object reached through non-transient fields, so a record whose lists hold entries can be written
 * out without a NotSerializableException.
 */
package com.zt.paymodule.model;

import java.io.Serializable;
import java.util.List;

/**
 * 乘车记录
 */

public class TakeBusRecord implements Serializable {
    /**
     * Public int constants for callers to compare against. This class attaches no behaviour to
     * them, and no field is restricted to these values.
     */
    public static final int GOLDEN_CARD_STORAGE = 8;
    public static final int INSIDE_PAY = 1;
    public static final int SELF_CARD_DELAY_PAY = 70;
    public static final int SELF_CARD_PAY_FAIL = 13;
    public static final int SELF_CARD_PAY_SUCCESS = 100;
    public static final int SELF_CARD_STORAGE = 7;

    private String tradeMessage;
    /**
     * An int that defaults to 0 when never set, so 0 cannot be told apart from an absent status.
     */
    private int status;
    private String carryNo;
    private String orderTag;
    private String stationName;
    private String cardId;
    private String cardType;
    private String outTradeNo;
    /**
     * Times are kept as strings, with no parsing or format check; ordering records by them depends
     * on the text format.
     */
    private String actualOrderTime;
    private String createTime;
    private String offStationName;
    private String lineShort;
    /**
     * orderPrice is an int while payPrice is a double, so the two amounts are not stored in the
     * same form. Convert them to a common type before comparing or adding them.
     */
    private int orderPrice;
    private String respTradeNo;
    private String proprietorName;
    private String tradeCode;
    private int orderType;
    private String tradeDescription;
    private double payPrice;
    /**
     * Defaults to 0 when never set, the same as status and orderType.
     */
    private int payType;
    /**
     * Both lists start as null until a setter runs, so readers must check for null as well as for
     * an empty list.
     */
    private List<LottyListEntity> lottyList;
    private List<CoupListEntity> coupList;
    private String carryCode;

    public String getActualOrderTime() {
        return actualOrderTime;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCarryCode() {
        return carryCode;
    }

    public String getCarryNo() {
        return carryNo;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it also alters this record.
     */
    public List<CoupListEntity> getCoupList() {
        return coupList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLineShort() {
        return lineShort;
    }

    public List<LottyListEntity> getLottyList() {
        return lottyList;
    }

    public String getOffStationName() {
        return offStationName;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public String getOrderTag() {
        return orderTag;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public int getPayType() {
        return payType;
    }

    public String getProprietorName() {
        return proprietorName;
    }

    public String getRespTradeNo() {
        return respTradeNo;
    }

    public String getStationName() {
        return stationName;
    }

    public int getStatus() {
        return status;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public String getTradeDescription() {
        return tradeDescription;
    }

    public String getTradeMessage() {
        return tradeMessage;
    }

    public void setActualOrderTime(String actualOrderTime) {
        this.actualOrderTime = actualOrderTime;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCarryCode(String carryCode) {
        this.carryCode = carryCode;
    }

    public void setCarryNo(String carryNo) {
        this.carryNo = carryNo;
    }

    /**
     * Stores the caller's list by reference without copying; later edits to that list show up
     * here.
     */
    public void setCoupList(List<CoupListEntity> coupList) {
        this.coupList = coupList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLineShort(String lineShort) {
        this.lineShort = lineShort;
    }

    public void setLottyList(List<LottyListEntity> lottyList) {
        this.lottyList = lottyList;
    }

    public void setOffStationName(String offStationName) {
        this.offStationName = offStationName;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderTag(String orderTag) {
        this.orderTag = orderTag;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setProprietorName(String proprietorName) {
        this.proprietorName = proprietorName;
    }

    public void setRespTradeNo(String respTradeNo) {
        this.respTradeNo = respTradeNo;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public void setTradeDescription(String tradeDescription) {
        this.tradeDescription = tradeDescription;
    }

    public void setTradeMessage(String tradeMessage) {
        this.tradeMessage = tradeMessage;
    }

    /**
     * One entry of lottyList. It has the same fields as CoupListEntity, except that marketingName
     * is a String here.
     */
    public static class LottyListEntity implements Serializable{
        private String verificationType;
        /**
         * A whole int amount, so a fractional value cannot be held.
         */
        private int verificationAmt;
        private String payChannel;
        private String verificationTime;
        private String marketingId;
        private String verificationOrigin;
        private String marketingName;

        public String getMarketingId() {
            return marketingId;
        }

        public String getMarketingName() {
            return marketingName;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public int getVerificationAmt() {
            return verificationAmt;
        }

        public String getVerificationOrigin() {
            return verificationOrigin;
        }

        public String getVerificationTime() {
            return verificationTime;
        }

        public String getVerificationType() {
            return verificationType;
        }

        public void setMarketingId(String marketingId) {
            this.marketingId = marketingId;
        }

        public void setMarketingName(String marketingName) {
            this.marketingName = marketingName;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public void setVerificationAmt(int verificationAmt) {
            this.verificationAmt = verificationAmt;
        }

        public void setVerificationOrigin(String verificationOrigin) {
            this.verificationOrigin = verificationOrigin;
        }

        public void setVerificationTime(String verificationTime) {
            this.verificationTime = verificationTime;
        }

        public void setVerificationType(String verificationType) {
            this.verificationType = verificationType;
        }
    }

    /**
     * One entry of coupList. It has the same fields as LottyListEntity, but marketingName is typed
     * Object, so readers must check its runtime type before treating it as text.
     */
    public static class CoupListEntity implements Serializable{
        private String verificationType;
        private int verificationAmt;
        private String payChannel;
        private String verificationTime;
        private String marketingId;
        /**
         * Typed as Object, so any value can be stored in it. Serializing the record throws
         * NotSerializableException if that value is not Serializable.
         */
        private Object marketingName;
        private String verificationOrigin;

        public String getMarketingId() {
            return marketingId;
        }

        /**
         * Returned as Object; cast it only after an instanceof check.
         */
        public Object getMarketingName() {
            return marketingName;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public int getVerificationAmt() {
            return verificationAmt;
        }

        public String getVerificationOrigin() {
            return verificationOrigin;
        }

        public String getVerificationTime() {
            return verificationTime;
        }

        public String getVerificationType() {
            return verificationType;
        }

        public void setMarketingId(String marketingId) {
            this.marketingId = marketingId;
        }

        public void setMarketingName(Object marketingName) {
            this.marketingName = marketingName;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public void setVerificationAmt(int verificationAmt) {
            this.verificationAmt = verificationAmt;
        }

        public void setVerificationOrigin(String verificationOrigin) {
            this.verificationOrigin = verificationOrigin;
        }

        public void setVerificationTime(String verificationTime) {
            this.verificationTime = verificationTime;
        }

        public void setVerificationType(String verificationType) {
            this.verificationType = verificationType;
        }
    }

}
