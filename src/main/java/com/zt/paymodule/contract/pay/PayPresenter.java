package com.zt.paymodule.contract.pay;

/**
 * Recharge actions of the recharge screen.
 */
public interface PayPresenter {

    void queryPayWays();

    void rechargeByAccount(String amount);

    /**
     * Takes a bank user number and card number, not an amount.
     */
    void rechargeByCmb(String userNo, String cardNo);

    void rechargeByWeixinH5(String amount);
}
