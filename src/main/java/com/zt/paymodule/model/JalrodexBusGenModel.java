/*
 * Builds a BusGenModel request with open-auth login on, carrying the caller's auth token and user
 * id plus the card type from PaymentConstants.channelCode.
 */
package com.zt.paymodule.model;

import com.alipay.android.phone.inside.api.model.buscode.BusGenModel;
import com.zt.paymodule.net.PaymentConstants;

public class JalrodexBusGenModel extends BusGenModel {
    public JalrodexBusGenModel(String authToken, String alipayUseId) {
        super();
        setTrojan(false);
        setPrisonBreak(false);
        setThirdPartyApp(true);
        setOpenAuthLogin(true);

        setAuthToken(authToken);
        setAlipayUserId(alipayUseId);
        setCardType(PaymentConstants.channelCode);
    }
}
