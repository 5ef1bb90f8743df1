/*
 * Holds a user id and two token strings as plain serializable data. It has no checks, no expiry
 * handling and no defaults, so each getter returns null until its setter runs.
 */
package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;

public class UserBaseInfo implements Serializable{

    /**
     * Both tokens are kept side by side, unchecked and with no conversion.
     */
    private String authToken;
    private String loginToken;
    private String userId;

    public String getAuthToken() {
        return authToken;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
