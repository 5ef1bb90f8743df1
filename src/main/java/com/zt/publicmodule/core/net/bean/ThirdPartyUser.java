package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;

/**
 * A third-party (e.g. Alipay) account bound to the login account.
 */
public class ThirdPartyUser implements Serializable {
    private String userId;
    /**
     * There are no setters, so these fields are filled only from outside, such as by a JSON
     * reader.
     */
    private String accessToken;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickName() {
        return nickName;
    }
}
