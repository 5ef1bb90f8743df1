/*
 * Generic form of the same envelope: a list of T plus a result code, count and message, the
 * Strings read back as "" when null.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import java.util.List;

/**
 * Because Java generics are erased, the list holds at run time whatever was stored, and T is only
 * checked at compile time.
 */
public class UniversalVo<T> {
    private List<T> body;
    private String resultCode;
    private String resultCount;
    private String resultMsg;

    public List<T> getBody() {
        // Returns the stored list or null with no default substituted.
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

    public void setBody(List<T> body) {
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
