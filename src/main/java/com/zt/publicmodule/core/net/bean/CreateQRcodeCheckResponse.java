/*
 * Reply to the QR code creation check, holding a single flag string as received; unlike most beans
 * here it is not Serializable.
 */
package com.zt.publicmodule.core.net.bean;

public class CreateQRcodeCheckResponse {

    private String createFlag;

    public String getCreateFlag() {
        return createFlag;
    }

    public void setCreateFlag(String createFlag) {
        this.createFlag = createFlag;
    }
}
