/*
 * Wraps a list of AccountInfoBody entries with a result code, a result count and a result message,
 * the three Strings reading back as "" when null.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;

import java.util.List;

public class AccountInfoVo {
    private List<AccountInfoBody> body;
    private String resultCode;
    private String resultCount;
    private String resultMsg;

    public List<AccountInfoBody> getBody() {
        // Unlike the String getters, this one gives back the stored list or null as is, so callers
        // must check for null before iterating.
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

    public void setBody(List<AccountInfoBody> body) {
        // Keeps the caller's list reference, so later changes to that list show through getBody.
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
