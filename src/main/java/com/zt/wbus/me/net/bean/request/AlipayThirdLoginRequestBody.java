/*
 * Request body that adds an auth type string to the common request fields for a third-party login.
 */
package com.zt.wbus.me.net.bean.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

public class AlipayThirdLoginRequestBody extends CommonRequestBody {
    private String authType;

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
