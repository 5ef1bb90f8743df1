/*
 * Wraps a reply as a list of ApplyCodeUserBody records with a result code, a result count and a
 * message, all as strings. The string getters map null to an empty string, but getBody returns the
 * list as stored.
 */
package com.jalrodex.TQR.ridingcodelib.model.vo;

import com.jalrodex.TQR.ridingcodelib.model.body.ApplyCodeUserBody;

import java.util.List;

/**
 * 注册二维码服务用户返回
 */
public class ApplyCodeUserVo {
    private List<ApplyCodeUserBody> body;
    private String resultCode;
    private String resultCount;
    private String resultMsg;

    /**
     * There is no empty-list default here, so this is null until a non-null list is set, and
     * callers must check for null before iterating.
     */
    public List<ApplyCodeUserBody> getBody() {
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

    public void setBody(List<ApplyCodeUserBody> body) {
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
