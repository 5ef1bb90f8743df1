/*
 * Wraps a reply as a list of UpdateCardIssuerBody records with a result code, result count and
 * message held as strings. String getters return an empty string in place of null.
 */
package com.jalrodex.TQR.ridingcodelib.model.vo;

import com.jalrodex.TQR.ridingcodelib.model.body.UpdateCardIssuerBody;

import java.util.List;

/**
 * 获取最新发卡方信息Vo
 */
public class UpdateCardIssuerVo {
    private List<UpdateCardIssuerBody> body;

    private String resultCode;
    private String resultCount;
    private String resultMsg;

    /**
     * Unlike the string getters, this returns the list field directly, so it is null when setBody
     * was never called or was given null.
     */
    public List<UpdateCardIssuerBody> getBody() {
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

    public void setBody(List<UpdateCardIssuerBody> list) {
        body = list;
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
