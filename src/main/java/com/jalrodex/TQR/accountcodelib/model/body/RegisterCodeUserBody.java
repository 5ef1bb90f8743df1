/*
 * Holds the result of a user registration: a personal code user id, the server time and a
 * signature, each a string. All three getters return "" in place of null, so reading a field
 * cannot tell a missing value from an empty one.
 */
package com.jalrodex.TQR.accountcodelib.model.body;

/**
 * 用户注册实体
 */

public class RegisterCodeUserBody {

    /**个人身份标识*/
    private String codeUserId;
    /**服务器时间*/
    private String serverTime;
    /**签名*/
    private String signature;

    public String getCodeUserId() {
        if (codeUserId == null) {
            return "";
        }
        return codeUserId;
    }

    public String getServerTime() {
        if (serverTime == null) {
            return "";
        }
        return serverTime;
    }

    public String getSignature() {
        if (signature == null) {
            return "";
        }
        return signature;
    }

    public void setCodeUserId(String codeUserId) {
        this.codeUserId = codeUserId;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
