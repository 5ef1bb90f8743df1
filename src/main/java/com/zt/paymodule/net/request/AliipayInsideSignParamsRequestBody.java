package com.zt.paymodule.net.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

/**
 * Asks the server to sign the Alipay Inside parameters for the user with this mobile number.
 */
public class AliipayInsideSignParamsRequestBody extends CommonRequestBody {

    private String mobile;

    /**
     * This is the only accessor, so the number can be written but not read back from the body.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
