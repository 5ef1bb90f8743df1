/*
 * Request body that asks for a verification code: the mobile number and an operation string, on
 * top of the common fields.
 */
package com.zt.wbus.me.net.bean.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

public class GetVerificationCodeRequestBody extends CommonRequestBody {
    private String mobile;
    private String operation;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
