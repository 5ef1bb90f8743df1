/*
 * Wraps a reply as a list of UpdateKeyBody records, each carrying key material, plus a result
 * code, result count and message. String getters turn null into an empty string, and setters store
 * values unchanged.
 */
package com.jalrodex.TQR.ridingcodelib.model.vo;

import com.jalrodex.TQR.ridingcodelib.model.body.UpdateKeyBody;

import java.util.List;

/**
 * 获取最新秘钥
 */
public class UpdateKeyVo {
    private List<UpdateKeyBody> body;
    private String resultCode;
    private String resultCount;
    private String resultMsg;

    /**
     * The list comes back as stored and may be null. A caller that takes the first key record
     * should check for null and for an empty list first.
     */
    public List<UpdateKeyBody> getBody() {
        return body;
    }

    public String getResultCode() {
        if (resultCode == null) {
            return "";
        }
        return resultCode;
    }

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

    public void setBody(List<UpdateKeyBody> body) {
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
