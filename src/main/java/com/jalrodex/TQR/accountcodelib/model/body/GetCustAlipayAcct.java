/*
 * Wraps a single buyer logon id string; its getter returns null when the field was never set.
 */
package com.jalrodex.TQR.accountcodelib.model.body;

/**
 * 支付宝账户实体
 */

public class GetCustAlipayAcct {

    /**支付宝账户信息*/
    private String buyerLogonId;

    public String getBuyerLogonId() {
        return buyerLogonId;
    }

    public void setBuyerLogonId(String buyerLogonId) {
        this.buyerLogonId = buyerLogonId;
    }
}
