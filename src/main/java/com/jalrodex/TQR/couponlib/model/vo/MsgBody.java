/*
 * Both fields are returned as stored, so they can be null. This differs from the account beans,
 * which substitute "".
 */
package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

/**
 * 返回结果中的msg对象：code 为 "00000" 表示成功，message 为提示信息
 */
public class MsgBody extends BaseBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
