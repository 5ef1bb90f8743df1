/*
 * Wraps a list of WithdrawBody entries with a result code, count and message, each String getter
 * returning "" in place of null.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.WithdrawBody;

import java.util.List;

public class WithdrawListVo {
    private List<WithdrawBody> body;
    private String resultCode;
    private String resultCount;
    private String resultMsg;

    public List<WithdrawBody> getBody() {
        // The list comes back as stored, possibly null, so callers must guard before iterating.
        return body;
    }

    public String getResultCode() {
        return resultCode == null ? "" : resultCode;
    }

    public String getResultCount() {
        // The count is held as text and nothing here links it to the list size; parse it before
        // numeric use.
        return resultCount == null ? "" : resultCount;
    }

    public String getResultMsg() {
        return resultMsg == null ? "" : resultMsg;
    }

    public void setBody(List<WithdrawBody> body) {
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
