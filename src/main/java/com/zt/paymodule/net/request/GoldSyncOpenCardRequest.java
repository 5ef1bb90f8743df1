/*
 * Request body carrying a card number and a user identifier on top of CommonRequestBody. Both are
 * plain strings, and the setters do no validation.
 */
package com.zt.paymodule.net.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

public class GoldSyncOpenCardRequest extends CommonRequestBody {

    private String belriFenCardNo;
    private String thridUserId;

    public String getBelriFenCardNo() {
        return belriFenCardNo;
    }

    public String getThridUserId() {
        return thridUserId;
    }

    public void setBelriFenCardNo(String belriFenCardNo) {
        this.belriFenCardNo = belriFenCardNo;
    }

    public void setThridUserId(String thridUserId) {
        this.thridUserId = thridUserId;
    }
}
