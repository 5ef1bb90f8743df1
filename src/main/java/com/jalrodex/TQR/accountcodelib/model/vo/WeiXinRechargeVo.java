/*
 * Wraps a list of WeiXinRechargeBody entries with a result code, count and message, each String
 * getter returning "" in place of null.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.WeiXinRechargeBody;

import java.util.List;

public class WeiXinRechargeVo {
    private List<WeiXinRechargeBody> body;
    private String resultCode;
    private String resultCount;
    private String resultMsg;

    public List<WeiXinRechargeBody> getBody() {
        // The list may be null, since no default is applied; check it before reading entries.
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

    public void setBody(List<WeiXinRechargeBody> body) {
        // The argument is stored by reference, so later changes to it are seen through getBody.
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
