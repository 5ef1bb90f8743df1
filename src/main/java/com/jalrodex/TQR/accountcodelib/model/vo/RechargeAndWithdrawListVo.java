/*
 * Pairs a list of RechargeAndWithdrawBody entries with a result code, count and message; the
 * String getters return "" when a field is null.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.RechargeAndWithdrawBody;

import java.util.List;

public class RechargeAndWithdrawListVo {
    private List<RechargeAndWithdrawBody> body;
    private String resultCode;
    private String resultCount;
    private String resultMsg;

    public List<RechargeAndWithdrawBody> getBody() {
        // The stored reference is returned directly, null included, so iteration needs a null
        // check first.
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

    public void setBody(List<RechargeAndWithdrawBody> body) {
        // Stores the given list without copying, so this object and the caller hold the same list.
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
