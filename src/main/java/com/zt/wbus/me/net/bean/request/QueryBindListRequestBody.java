/*
 * Request body for the bound-account list, adding a channel type to the common fields.
 */
package com.zt.wbus.me.net.bean.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

public class QueryBindListRequestBody extends CommonRequestBody {
    /**
     * The channel type is a String here, though other request bodies hold it as an Integer.
     */
    private String channelType;

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
