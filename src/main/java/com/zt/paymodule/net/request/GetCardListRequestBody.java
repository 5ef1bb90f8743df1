/*
 * Request body adding a channel type and a client type to CommonRequestBody. Both are Integer, so
 * fields left unset stay null rather than defaulting to zero.
 */
package com.zt.paymodule.net.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

public class GetCardListRequestBody extends CommonRequestBody {
    private Integer channelType;
    private Integer clientType;

    public Integer getChannelType() {
        return channelType;
    }

    public Integer getClientType() {
        return clientType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }
}
