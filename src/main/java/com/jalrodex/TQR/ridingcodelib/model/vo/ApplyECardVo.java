/*
 * Wraps a reply as a list of ApplyECardBody records plus a result code, result count and message.
 * String getters turn null into an empty string, and setters store whatever they get.
 */
package com.jalrodex.TQR.ridingcodelib.model.vo;

import com.jalrodex.TQR.ridingcodelib.model.body.ApplyECardBody;

import java.util.List;

/**
 * 获取电子券Vo
 */
public class ApplyECardVo {

    private List<ApplyECardBody> body;
    private String resultCode;
    private String resultCount;
    private String resultMsg;

    /**
     * Returns the list field directly with no default, so it is null when setBody was never called
     * or was given null.
     */
    public List<ApplyECardBody> getBody() {
        return body;
    }

    public String getResultCode() {
        if (resultCode == null) {
            return "";
        }
        return resultCode;
    }

    /**
     * The count is text and is not compared with the body list's size here, so the two can differ.
     * A null count reads as "".
     */
    public String getResultCount() {
        if (resultCount == null) {
            return "";
        }
        return resultCount;
    }

    public String getResultMsg() {
        if (resultMsg == null) {
            return "";
        }
        return resultMsg;
    }

    public void setBody(List<ApplyECardBody> body) {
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
