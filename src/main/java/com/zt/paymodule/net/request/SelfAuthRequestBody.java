package com.zt.paymodule.net.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

/**
 * Sends a ride-code SDK body for the user to be signed by the server (selfAuth, goldAuth).
 */
public class SelfAuthRequestBody extends CommonRequestBody {

    private String userId;
    private String body;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The SDK body to be signed. The signature comes back in SelfAuthResponse.sign.
     */
    public void setBody(String body) {
        this.body = body;
    }
}
