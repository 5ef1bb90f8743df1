package com.zt.paymodule.net.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

/**
 * Opens the self-issued ride card for the user.
 */
public class SelfOpenCardRequestBody extends CommonRequestBody {

    private String userId;
    private String mobile;

    /**
     * The user the card is opened for; the mobile number is sent with it.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
