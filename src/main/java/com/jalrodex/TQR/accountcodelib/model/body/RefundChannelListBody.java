/*
 * Holds one refund channel's id and account number as strings. Absent fields read as "", never
 * null.
 */
package com.jalrodex.TQR.accountcodelib.model.body;

/**
 * 可退款（提现）渠道：channelId 1 支付宝，2 微信；acctNo 为该渠道的收款账号
 */
public class RefundChannelListBody {
    private String channelId;
    private String acctNo;

    public String getChannelId() {
        if (channelId == null) {
            return "";
        }
        return channelId;
    }

    public String getAcctNo() {
        if (acctNo == null) {
            return "";
        }
        return acctNo;
    }
}
