/*
 * Request body for real-name synchronization, filled by realNameGoldSync with the name, ID card
 * number and phone plus codeUserId. The target URL is not part of the body; it is passed
 * separately as the @Url argument.
 */
package com.zt.paymodule.net.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

public class GoldSyncRealNameRequest extends CommonRequestBody {

    private String codeUserId;
    private String idCardNo;
    private String name;
    private String phone;

    public String getCodeUserId() {
        return codeUserId;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setCodeUserId(String codeUserId) {
        this.codeUserId = codeUserId;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
