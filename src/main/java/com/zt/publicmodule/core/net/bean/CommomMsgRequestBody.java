package com.zt.publicmodule.core.net.bean;

/**
 * Body of the common messages request: which message group (code) is wanted.
 */
public class CommomMsgRequestBody extends CommonRequestBody {
    /**
     * Only the group code is added here; the other fields come from CommonRequestBody.
     */
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
