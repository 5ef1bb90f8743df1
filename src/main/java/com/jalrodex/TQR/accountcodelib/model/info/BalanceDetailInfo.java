/*
 * Holds one balance-detail record as eight String fields, with amounts and times kept as text
 * rather than as parsed numbers or dates. Each getter turns a null field into the empty string, so
 * callers can print or compare values without null checks, while setters store whatever they are
 * given, null included.
 */
package com.jalrodex.TQR.accountcodelib.model.info;

public class BalanceDetailInfo {
    /**
     * The creation time is kept as raw text, and no format is checked here.
     */
    private String createTime;
    private String custId;
    private String mrchId;
    private String orderNo;
    private String orderStat;
    private String payChannel;
    /**
     * The amount stays a String, so any arithmetic needs parsing by the caller; an unset amount
     * reads back as "", not as zero.
     */
    private String tranAmtYuan;
    private String refundFlag;

    public String getCreateTime() {
        // For example, after setCreateTime(null) this returns "", the same as for a field that was
        // never set.
        return createTime == null ? "" : createTime;
    }

    public String getCustId() {
        return custId == null ? "" : custId;
    }

    public String getMrchId() {
        return mrchId == null ? "" : mrchId;
    }

    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    public String getRefundFlag() {
        return refundFlag == null ? "" : refundFlag;
    }

    public String getOrderStat() {
        return orderStat == null ? "" : orderStat;
    }

    public String getPayChannel() {
        return payChannel == null ? "" : payChannel;
    }

    public String getTranAmtYuan() {
        return tranAmtYuan == null ? "" : tranAmtYuan;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setMrchId(String mrchId) {
        this.mrchId = mrchId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStat(String orderStat) {
        this.orderStat = orderStat;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setTranAmtYuan(String tranAmtYuan) {
        this.tranAmtYuan = tranAmtYuan;
    }
}
