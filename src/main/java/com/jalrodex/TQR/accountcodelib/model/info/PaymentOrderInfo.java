/*
 * Holds one payment-order record as six String fields, read through getters that replace null with
 * the empty string and written through setters that store values unchanged.
 */
package com.jalrodex.TQR.accountcodelib.model.info;

public class PaymentOrderInfo {
    private String outTradeNo;
    private String payChannel;
    /**
     * The amount is kept as text, and no numeric check or rounding happens here.
     */
    private String tranAmtYuan;
    private String tranDate;
    private String tranSno;
    private String tranStat;

    public String getOutTradeNo() {
        // After setOutTradeNo(null) this returns "", so an empty result cannot tell an unset value
        // from an explicitly empty one.
        return outTradeNo == null ? "" : outTradeNo;
    }

    public String getPayChannel() {
        return payChannel == null ? "" : payChannel;
    }

    public String getTranAmtYuan() {
        return tranAmtYuan == null ? "" : tranAmtYuan;
    }

    public String getTranDate() {
        // The date is returned exactly as stored, with no parsing or reformatting.
        return tranDate == null ? "" : tranDate;
    }

    public String getTranSno() {
        return tranSno == null ? "" : tranSno;
    }

    public String getTranStat() {
        return tranStat == null ? "" : tranStat;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setTranAmtYuan(String tranAmtYuan) {
        this.tranAmtYuan = tranAmtYuan;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public void setTranSno(String tranSno) {
        this.tranSno = tranSno;
    }

    public void setTranStat(String tranStat) {
        this.tranStat = tranStat;
    }
}
