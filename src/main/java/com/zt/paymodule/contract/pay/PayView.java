package com.zt.paymodule.contract.pay;

import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody;

import java.util.List;

/**
 * The recharge screen as its presenter drives it.
 */
public interface PayView {

    void showPayWays(List<PayWayBody> payWays);

    void showLoading();

    void hideLoading();

    void startWeixinH5Pay(String payUrl);

    /**
     * Opens the bank H5 page at h5Url with pageInfo passed along.
     */
    void openCmbH5Page(String h5Url, String pageInfo);

    void onRechargeSuccess();
}
