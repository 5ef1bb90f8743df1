/*
 * Wraps a list of PaymentOrderBody entries with a result code, count and message, each String
 * getter returning "" in place of null.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.PaymentOrderBody;

import java.util.List;

public class PaymentOrderVo {
    private List<PaymentOrderBody> body;
    private String resultCode;
    private String resultCount;
    private String resultMsg;

    public List<PaymentOrderBody> getBody() {
        // No default is applied to the list, so a body that was never set reads back as null.
        return body;
    }

    public String getResultCode() {
        return resultCode == null ? "" : resultCode;
    }

    public String getResultCount() {
        // The count is a String and is not checked against the list length; parse it before using
        // it as a number.
        return resultCount == null ? "" : resultCount;
    }

    public String getResultMsg() {
        return resultMsg == null ? "" : resultMsg;
    }

    public void setBody(List<PaymentOrderBody> body) {
        this.body = body;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultCount(String resultCount) {
        this.resultCount = resultCount;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
