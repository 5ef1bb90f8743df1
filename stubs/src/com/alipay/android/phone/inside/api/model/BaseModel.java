package com.alipay.android.phone.inside.api.model;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 * A request handed to InsideOperationService: the caller's account and device flags, and the code
 * its action answers when no Alipay Inside service can carry it out.
 */
public abstract class BaseModel<T extends ResultCode> {

    private boolean trojan;

    private boolean prisonBreak;

    private boolean thirdPartyApp;

    private boolean openAuthLogin;

    private String alipayUserId;

    private String authToken;

    public abstract T getNotDoneCode();

    public void setTrojan(boolean trojan) {
        this.trojan = trojan;
    }

    public void setPrisonBreak(boolean prisonBreak) {
        this.prisonBreak = prisonBreak;
    }

    public void setThirdPartyApp(boolean thirdPartyApp) {
        this.thirdPartyApp = thirdPartyApp;
    }

    public void setOpenAuthLogin(boolean openAuthLogin) {
        this.openAuthLogin = openAuthLogin;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
