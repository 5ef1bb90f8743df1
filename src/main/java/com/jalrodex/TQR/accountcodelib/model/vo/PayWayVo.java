/*
 * Wraps a list of PayWayBody entries with a result code, count and message, each String getter
 * returning "" in place of null.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody;

import java.util.List;

public class PayWayVo {
    private List<PayWayBody> body;
    private String resultCode;
    private String resultCount;
    private String resultMsg;

    public List<PayWayBody> getBody() {
        // The list may come back null, since only the String getters substitute a default.
        return body;
    }

    public String getResultCode() {
        return resultCode == null ? "" : resultCode;
    }

    public String getResultCount() {
        return resultCount == null ? "" : resultCount;
    }

    public String getResultMsg() {
        return resultMsg == null ? "" : resultMsg;
    }

    public void setBody(List<PayWayBody> body) {
        // Assignment keeps the caller's list, so edits made to it afterwards are visible here.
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
