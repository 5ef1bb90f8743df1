/*
 * Holds one recharge or withdrawal record as nine String fields, including both an amount and a
 * separate applied-for amount. Getters replace a null field with the empty string and setters
 * store their argument unchanged, so a field set to null and one never set read back the same way.
 */
package com.jalrodex.TQR.accountcodelib.model.info;

public class RechargeAndWithdrawDetailInfo {
    private String createTime;
    private String custId;
    private String mrchId;
    private String orderNo;
    private String orderStat;
    private String payChannel;
    /**
     * The flag reads back as "" when unset, so a caller testing it must treat "" as its own case
     * next to any real flag value.
     */
    private String refundFlag;
    /**
     * tranAmtYuan and tranAmtYuanApply are independent text values; nothing here keeps them equal
     * or compares them, so a caller wanting their difference must parse both.
     */
    private String tranAmtYuan;
    private String tranAmtYuanApply;

    public String getCreateTime() {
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

    public String getRefundFlag() {
        return refundFlag == null ? "" : refundFlag;
    }

    public String getTranAmtYuan() {
        // Returns "" rather than "0" when no amount was set, so parsing the result needs an empty
        // check first.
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

    public void setRefundFlag(String refundFlag) {
        this.refundFlag = refundFlag;
    }

    public void setTranAmtYuan(String tranAmtYuan) {
        this.tranAmtYuan = tranAmtYuan;
    }

    public void setTranAmtYuanApply(String tranAmtYuanApply) {
        this.tranAmtYuanApply = tranAmtYuanApply;
    }
}
