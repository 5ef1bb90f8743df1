/*
 * Holds a list of plain Strings as its body, alongside a result code, count and message whose
 * getters substitute "" for null.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import java.util.List;

public class CommonVo {
    private List<String> body;
    private String resultCode;
    private String resultCount;
    private String resultMsg;

    public List<String> getBody() {
        // Returns the stored list reference or null; individual elements are not null-checked
        // either.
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

    public void setBody(List<String> body) {
        // The list is kept by reference, not copied.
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
