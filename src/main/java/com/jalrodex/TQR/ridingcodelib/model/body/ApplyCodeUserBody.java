/*
 * Carries two strings whose getters never return null.
 */
package com.jalrodex.TQR.ridingcodelib.model.body;

/**
 * 注册二维码服务用户返回body：已开通电子卡时 eCardNo 不为空
 */
public class ApplyCodeUserBody {
    private String codeUserId;
    private String eCardNo;

    public String getCodeUserId() {
        // A missing value reads as an empty string, so callers cannot tell an absent eCardNo from
        // an empty one.
        if (codeUserId == null) {
            return "";
        }
        return codeUserId;
    }

    public String geteCardNo() {
        if (eCardNo == null) {
            return "";
        }
        return eCardNo;
    }
}
