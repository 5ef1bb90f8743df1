/*
 * Carries eight string fields of one body record that UpdateKeyVo keeps in its list: a code user
 * id, key creation and effective times, a private key, the X and Y parts of a public key, a server
 * time and a signature. Every getter maps null to an empty string and setters store values
 * unchanged, so reads never return null.
 */
package com.jalrodex.TQR.ridingcodelib.model.body;

/**
 * 获取最新秘钥body
 */
public class UpdateKeyBody {
    private String codeUserId;
    private String keyCreateTime;
    private String keyEffectiveTime;
    private String privateKey;
    /**
     * The public key is held as two separate coordinates, so a caller rebuilding the key needs
     * both getPublicKeyX and getPublicKeyY. An empty string from either means that part was never
     * set.
     */
    private String publicKeyX;
    private String publicKeyY;
    private String serverTime;
    private String signature;

    public String getCodeUserId() {
        if (codeUserId == null) {
            return "";
        }
        return codeUserId;
    }

    /**
     * Creation and effective times are plain strings that are not parsed here, so their format is
     * whatever the setter received.
     */
    public String getKeyCreateTime() {
        if (keyCreateTime == null) {
            return "";
        }
        return keyCreateTime;
    }

    public String getKeyEffectiveTime() {
        if (keyEffectiveTime == null) {
            return "";
        }
        return keyEffectiveTime;
    }

    public String getPrivateKey() {
        if (privateKey == null) {
            return "";
        }
        return privateKey;
    }

    public String getPublicKeyX() {
        if (publicKeyX == null) {
            return "";
        }
        return publicKeyX;
    }

    public String getPublicKeyY() {
        if (publicKeyY == null) {
            return "";
        }
        return publicKeyY;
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

    public void setKeyCreateTime(String keyCreateTime) {
        this.keyCreateTime = keyCreateTime;
    }

    public void setKeyEffectiveTime(String keyEffectiveTime) {
        this.keyEffectiveTime = keyEffectiveTime;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKeyX(String publicKeyX) {
        this.publicKeyX = publicKeyX;
    }

    public void setPublicKeyY(String publicKeyY) {
        this.publicKeyY = publicKeyY;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
