/*
 * Wraps a reply as a list of RegisterCodeUserBody records together with a result code, result
 * count and message, each a string. The string getters substitute an empty string for null, so
 * comparing getResultCode() with a literal is null-safe.
 */
package com.jalrodex.TQR.ridingcodelib.model.vo;

import com.jalrodex.TQR.ridingcodelib.model.body.RegisterCodeUserBody;

import java.util.List;

/**
 * 高德下载二维码服务数据  注册二维码服务用户Vo
 */
public class RegisterCodeUserVo {

    private List<RegisterCodeUserBody> body;
    private String resultCode;
    private String resultCount;
    private String resultMsg;

    /**
     * Returns the stored list itself, with no copy and no default. It is null until setBody gets a
     * non-null list, and changes a caller makes to the list are seen by this object.
     */
    public List<RegisterCodeUserBody> getBody() {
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

    public void setBody(List<RegisterCodeUserBody> body) {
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
