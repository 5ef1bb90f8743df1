/*
 * Pairs a list of BalanceDetailBody entries with a result code, count and message, each String
 * read back as "" when null.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.BalanceDetailBody;

import java.util.List;

public class BalanceDetailVo {
    private List<BalanceDetailBody> body;
    private String resultCode;
    private String resultCount;
    private String resultMsg;

    public List<BalanceDetailBody> getBody() {
        // Returns the list exactly as stored, which may be null; no empty list is substituted.
        return body;
    }

    public String getResultCode() {
        return resultCode == null ? "" : resultCode;
    }

    public String getResultCount() {
        // The count is text and nothing here ties it to the list size, so parse it before treating
        // it as a number.
        return resultCount == null ? "" : resultCount;
    }

    public String getResultMsg() {
        return resultMsg == null ? "" : resultMsg;
    }

    public void setBody(List<BalanceDetailBody> body) {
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
