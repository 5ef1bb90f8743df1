/*
 * Builds a BusAuthModel request with fixed flag values, the given biz data and the push device id.
 * The four-argument form turns on open-auth login only when both the user id and the auth token
 * are non-empty.
 */
package com.zt.paymodule.model;

import android.text.TextUtils;

import com.alipay.android.phone.inside.api.model.buscode.BusAuthModel;

public class JalrodexBusAuthModel extends BusAuthModel {
    public JalrodexBusAuthModel(String bizData, String pushDeviceId) {
        super();
        setTrojan(false);
        setPrisonBreak(false);
        setThirdPartyApp(true);
        setOpenAuthLogin(false);

        setAuthBizData(bizData);

        setPushDeviceId(pushDeviceId);
    }

    public JalrodexBusAuthModel(String biz, String pushDeviceId, String aliPayUserId, String authToken) {
        setTrojan(false);
        setPrisonBreak(false);
        setThirdPartyApp(true);
        setOpenAuthLogin(false);

        setAuthBizData(biz);

        setPushDeviceId(pushDeviceId);

        // If either value is null or empty, openAuthLogin stays false and neither the user id nor
        // the token is set.
        if (!TextUtils.isEmpty(aliPayUserId) && !TextUtils.isEmpty(authToken)) {
            setAlipayUserId(aliPayUserId);
            setAuthToken(authToken);
            setOpenAuthLogin(true);
        }
    }
}
