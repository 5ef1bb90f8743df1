/*
 * Holds the codes that report whether transfer login is supported, with SUCCESS meaning supported
 * and FAILED meaning not, and maps a code string back to one of them through parse.
 */
package com.alipay.android.phone.inside.api.result.transferlogin;

import android.text.TextUtils;

import com.alipay.android.phone.inside.api.result.ResultCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 是否支持转登结果码
 */
public class TransferLoginInfoCode extends ResultCode {

    /***
     * 成功
     */
    public static final TransferLoginInfoCode SUCCESS = new TransferLoginInfoCode("1000", "支持转登");

    /***
     * 失败
     */
    public static final TransferLoginInfoCode FAILED = new TransferLoginInfoCode("8000", "不支持转登");

    /**
     * 错误列表
     */
    private static final List<TransferLoginInfoCode> mCodeList = new ArrayList<>();

    static {
        mCodeList.add(SUCCESS);
        mCodeList.add(FAILED);
    }

    /**
     * 构造函数
     *
     * @param value 错误码
     * @param tips  提示信息
     */
    protected TransferLoginInfoCode(String value, String tips) {
        super(value, tips);
    }

    /**
     * 解析错误码
     *
     * @param value 错误码
     * @return 与错误码对应的TransferLoginInfoCode对象
     */
    public static TransferLoginInfoCode parse(String value) {
        // TextUtils.equals treats two nulls as equal and does not throw on null, so a null input
        // is compared safely; a string with no match falls through to null.
        for (TransferLoginInfoCode code : mCodeList) {
            if (TextUtils.equals(value, code.getValue())) {
                return code;
            }
        }
        return null;
    }
}
