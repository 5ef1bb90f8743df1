/*
 * Holds one withdrawal record as eight String fields, including an amount and an applied-for
 * amount, with no refund flag. Getters return the empty string for a null field, while setters
 * keep the value as passed, null included.
 */
package com.jalrodex.TQR.accountcodelib.model.info;

public class WithdrawDetailInfo {
    private String createTime;
    private String custId;
    private String mrchId;
    private String orderNo;
    private String orderStat;
    private String payChannel;
    /**
     * Both amounts are plain text; no parsing, comparison or rounding takes place in this class.
     */
    private String tranAmtYuan;
    private String tranAmtYuanApply;

    public String getCreateTime() {
        // The time text is returned as stored, with no reformatting.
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

    public String getOrderStat() {
        return orderStat == null ? "" : orderStat;
    }

    public String getPayChannel() {
        return payChannel == null ? "" : payChannel;
    }

    public String getTranAmtYuan() {
        // Returns "" rather than "0" when no amount was set, so parsing the result as a number
        // needs an empty check first.
        return tranAmtYuan == null ? "" : tranAmtYuan;
    }

    public String getTranAmtYuanApply() {
        return tranAmtYuanApply == null ? "" : tranAmtYuanApply;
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

    public void setTranAmtYuanApply(String tranAmtYuanApply) {
        this.tranAmtYuanApply = tranAmtYuanApply;
    }
}
