/*
 * Carries five string fields of one body record that UpdateCardIssuerVo keeps in its list: code
 * user id, server time, signature, sign data and a sign effective count. Getters replace null with
 * an empty string and setters store values unchanged.
 */
package com.jalrodex.TQR.ridingcodelib.model.body;

/**
 * 获取最新发卡方信息body
 */
public class UpdateCardIssuerBody {
    private String codeUserId;
    private String serverTime;
    private String signature;
    private String signData;
    private String signEffectiveCount;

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

    public String getSignData() {
        if (signData == null) {
            return "";
        }
        return signData;
    }

    /**
     * The count is kept as text, not a number, so a caller needing arithmetic must parse it. An
     * unset count comes back as "", which Integer.parseInt rejects with NumberFormatException.
     */
    public String getSignEffectiveCount() {
        if (signEffectiveCount == null) {
            return "";
        }
        return signEffectiveCount;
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

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public void setSignEffectiveCount(String signEffectiveCount) {
        this.signEffectiveCount = signEffectiveCount;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
