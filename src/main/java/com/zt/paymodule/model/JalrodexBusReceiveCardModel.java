/*
 * Builds a BusReceiveCardModel request with open-auth login on, carrying the auth token, the user
 * id and the card type from PaymentConstants.channelCode.
 */
package com.zt.paymodule.model;

import com.alipay.android.phone.inside.api.model.buscode.BusReceiveCardModel;
import com.zt.paymodule.net.PaymentConstants;

public class JalrodexBusReceiveCardModel extends BusReceiveCardModel {
    public JalrodexBusReceiveCardModel(String authToken, String alipayUserId) {
        setTrojan(false);
        setPrisonBreak(false);
        setThirdPartyApp(true);
        setOpenAuthLogin(true);

        setAuthToken(authToken);
        setAlipayUserId(alipayUserId);
        setCardType(PaymentConstants.channelCode);
    }
}
