/*
 * Request body for one page of messages of a program type, on top of the common fields.
 */
package com.zt.wbus.me.net.bean.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

public class GetMessageListRequestBody extends CommonRequestBody {
    /**
     * A primitive int, so the page is 0 when unset.
     */
    private int page;
    private String programTypeId;

    public void setPage(int page) {
        this.page = page;
    }

    public void setProgramTypeId(String programTypeId) {
        this.programTypeId = programTypeId;
    }
}
