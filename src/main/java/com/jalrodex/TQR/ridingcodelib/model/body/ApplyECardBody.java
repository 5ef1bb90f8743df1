/*
 * Carries the four string fields of one body record that ApplyECardVo keeps in its list: code user
 * id, server time, signature and card id. Every getter here maps a null field to an empty string,
 * while setters store their argument unchanged, so null can go in but never comes out.
 */
package com.jalrodex.TQR.ridingcodelib.model.body;

/**
 * 获取电子券body
 */
public class ApplyECardBody {

    private String codeUserId;
    private String serverTime;
    private String signature;
    private String eCardId;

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

    public String geteCardId() {
        if (eCardId == null) {
            return "";
        }
        return eCardId;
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

    public void seteCardId(String eCardId) {
        this.eCardId = eCardId;
    }
}
