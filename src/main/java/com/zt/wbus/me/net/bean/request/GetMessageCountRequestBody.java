/*
 * Request body for a message count: a createTime stamp and a program type id on top of the common
 * fields.
 */
package com.zt.wbus.me.net.bean.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

public class GetMessageCountRequestBody extends CommonRequestBody {
    /**
     * A primitive long, so this is 0 if setCreateTime is never called.
     */
    private long createTime;
    private String programTypeId;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setProgramTypeId(String programTypeId) {
        this.programTypeId = programTypeId;
    }
}
