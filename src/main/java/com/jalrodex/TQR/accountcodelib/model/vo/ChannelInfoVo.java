/*
 * Holds a list of ChannelInfoBody entries next to a result code, count and message whose getters
 * turn null into the empty string.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.ChannelInfoBody;

import java.util.List;

public class ChannelInfoVo {
    private List<ChannelInfoBody> body;
    private String resultCode;
    private String resultCount;
    private String resultMsg;

    public List<ChannelInfoBody> getBody() {
        // Null is passed through here while the String getters coalesce it, so check before
        // looping.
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

    public void setBody(List<ChannelInfoBody> body) {
        // Stores the reference itself, so the caller and this object share one list.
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
