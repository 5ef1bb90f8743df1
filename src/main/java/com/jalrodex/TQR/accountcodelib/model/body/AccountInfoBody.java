/*
 * Holds one account's payment channel, balance, riding-code account number, payment config and
 * status flags as plain strings. The first four getters turn a null field into an empty string,
 * while getPaymentStat and getRefundStatus return the field as stored, so they can still yield
 * null.
 */
package com.jalrodex.TQR.accountcodelib.model.body;

/**
 * 账户相关信息实体
 */

public class AccountInfoBody {

    /**支付渠道*/
    private String agentChannel;
    /**账户余额*/
    private String balance;
    /**乘车码账号*/
    private String ecardNo;
    /**支付配置*/
    private String payConf;
    /**支付状态*/
    private String paymentStat;
    /**退款（提现）状态：0 未申请，1 已申请*/
    private String refundStatus;

    /**
     * Returns "" instead of null, so callers can compare or display the channel without a null
     * check; the next three getters follow the same pattern.
     */
    public String getAgentChannel() {
        if (agentChannel == null) {
            return "";
        }
        return agentChannel;
    }

    public String getBalance() {
        if (balance == null) {
            return "";
        }
        return balance;
    }

    public String getEcardNo() {
        if (ecardNo == null) {
            return "";
        }
        return ecardNo;
    }

    public String getPayConf() {
        if (payConf == null) {
            return "";
        }
        return payConf;
    }

    public String getPaymentStat() {
        return paymentStat;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setAgentChannel(String agentChannel) {
        this.agentChannel = agentChannel;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setEcardNo(String ecardNo) {
        this.ecardNo = ecardNo;
    }

    public void setPayConf(String payConf) {
        this.payConf = payConf;
    }

    public void setPaymentStat(String paymentStat) {
        this.paymentStat = paymentStat;
    }
}
