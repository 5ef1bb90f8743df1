/*
 * Request body carrying only codeUserId; registerGoldSync sends it to the caller-supplied URL.
 */
package com.zt.paymodule.net.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

public class GoldSyncRegistrationRequest extends CommonRequestBody {

    private String codeUserId;

    public String getCodeUserId() {
        return codeUserId;
    }

    public void setCodeUserId(String codeUserId) {
        this.codeUserId = codeUserId;
    }
}
