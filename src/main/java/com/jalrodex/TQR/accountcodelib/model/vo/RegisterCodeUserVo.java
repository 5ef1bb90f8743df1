/*
 * Pairs a list of RegisterCodeUserBody entries with a result code, count and message; the String
 * getters return "" when a field is null.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.RegisterCodeUserBody;

import java.util.List;

public class RegisterCodeUserVo {
    private List<RegisterCodeUserBody> body;
    private String resultCode;
    private String resultCount;
    private String resultMsg;

    public List<RegisterCodeUserBody> getBody() {
        // Null is returned as is, unlike the three String getters, so callers need to guard before
        // reading entries.
        return body;
    }

    public String getResultCode() {
        // For example, after setResultCode(null) this yields "", so an equality test against a
        // code never throws.
        return resultCode == null ? "" : resultCode;
    }

    public String getResultCount() {
        return resultCount == null ? "" : resultCount;
    }

    public String getResultMsg() {
        return resultMsg == null ? "" : resultMsg;
    }

    public void setBody(List<RegisterCodeUserBody> body) {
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
