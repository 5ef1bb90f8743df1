/*
 * Holds the result code and description shared by responses. OrderInfoResult, PaymentInfoResult
 * and RefundResult extend it and add their own data field.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;

public class ResultBean implements Serializable {
    private String resultCode;
    private String resultDes;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDes() {
        return resultDes;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDes(String resultDes) {
        this.resultDes = resultDes;
    }
}
