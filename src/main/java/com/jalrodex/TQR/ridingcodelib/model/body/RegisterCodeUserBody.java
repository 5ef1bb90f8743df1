/*
 * Carries the code user id, server time and signature of one body record that RegisterCodeUserVo
 * keeps in its list. Getters return an empty string in place of null, so a field that was never
 * set reads as ""; setters store the value as given.
 */
package com.jalrodex.TQR.ridingcodelib.model.body;

/**
 * 高德下载二维码服务数据  注册二维码服务用户
 */
public class RegisterCodeUserBody {

    private String codeUserId;
    private String serverTime;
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
