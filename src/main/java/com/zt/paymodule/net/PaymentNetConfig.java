/*
 * Supplies qrCodeBaseUrl as the base URL for the Retrofit instance behind PaymentApi.
 */
package com.zt.paymodule.net;

import com.zt.publicmodule.core.net.BaseApi;

public class PaymentNetConfig extends BaseApi {

    @Override
    public String getBaseUrl() {
        return PaymentConstants.qrCodeBaseUrl;
    }
}
