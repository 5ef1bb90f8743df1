/*
 * Request body that sends the client type and the current version string with the common request
 * fields.
 */
package com.zt.wbus.me.net.bean.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

public class CheckVersionRequestBody extends CommonRequestBody {
    /**
     * Boxed, so this stays null rather than 0 until set.
     */
    private Integer clientType;
    private String version;

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
