/*
 * Holds the success and failure codes for fetching transfer-login init info and maps a code string
 * back to one of them.
 */
package com.alipay.android.phone.inside.api.result.transferlogin;

import android.text.TextUtils;

import com.alipay.android.phone.inside.api.result.ResultCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 转登初始化信息结果码
 */
public class TransferInitInfoCode extends ResultCode {

    public static final TransferInitInfoCode SUCCESS = new TransferInitInfoCode("1000", "获取信息成功");

    public static final TransferInitInfoCode FAILED = new TransferInitInfoCode("8000", "获取信息失败");

    /**
     * 错误列表
     */
    private static final List<TransferInitInfoCode> mCodeList = new ArrayList<>();

    static {
        // Registration order sets the search order in parse; the two codes are distinct, so the
        // order does not change which constant is returned.
        mCodeList.add(SUCCESS);
        mCodeList.add(FAILED);
    }

    /**
     * 构造函数
     *
     * @param value 错误码
     * @param tips  提示信息
     */
    protected TransferInitInfoCode(String value, String tips) {
        super(value, tips);
    }

    /**
     * 解析错误码
     *
     * @param value 错误码
     * @return 与错误码对应的TransferInitInfoCode对象, 无法解析返回null
     */
    public static TransferInitInfoCode parse(String value) {
        // Example: parse("1000") returns SUCCESS on the first pass, while parse("1001") finds
        // nothing and returns null.
        for (TransferInitInfoCode code : mCodeList) {
            if (TextUtils.equals(value, code.getValue())) {
                return code;
            }
        }
        return null;
    }
}
