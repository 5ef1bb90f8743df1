package com.zt.paymodule.net.response;

import com.zt.publicmodule.core.net.bean.LoginAccount;
import com.zt.publicmodule.core.net.bean.ThirdPartyUserWrap;

import java.io.Serializable;
import java.util.List;

public class ThirdAuthResponse implements Serializable {

    private LoginAccount loginAccount;
    private String loginToken;
    private Integer status;
    private List<ThirdPartyUserWrap> thridUserList;

    public LoginAccount getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(LoginAccount loginAccount) {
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
