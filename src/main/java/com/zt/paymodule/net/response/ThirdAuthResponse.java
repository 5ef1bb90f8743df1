/*
 * Carries an authorization reply: the logged-in account, its login token, a status code and a list
 * of ThirdPartyUserWrap entries.
 */
package com.zt.paymodule.net.response;

import com.zt.publicmodule.core.net.bean.LoginInfo;
import com.zt.publicmodule.core.net.bean.ThirdPartyUserWrap;

import java.io.Serializable;
import java.util.List;

public class ThirdAuthResponse implements Serializable {

    private LoginInfo.LoginAccountEntity loginAccount;
    private String loginToken;
    /**
     * Boxed as an Integer, so it is null when unset; unboxing it to an int, as in a switch or an
     * == against an int, then throws NullPointerException.
     */
    private Integer status;
    /**
     * This list may be null rather than empty when it was never set.
     */
    private List<ThirdPartyUserWrap> thridUserList;

    public LoginInfo.LoginAccountEntity getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(LoginInfo.LoginAccountEntity loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<ThirdPartyUserWrap> getThridUserList() {
        return thridUserList;
    }

    public void setThridUserList(List<ThirdPartyUserWrap> thridUserList) {
        this.thridUserList = thridUserList;
    }
}
