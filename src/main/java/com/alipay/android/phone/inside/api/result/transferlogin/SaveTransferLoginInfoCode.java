/*
 * Holds the success and failure codes for saving login info and maps a code string back to one of
 * them through parse, which searches the list built in the static block.
 */
package com.alipay.android.phone.inside.api.result.transferlogin;

import android.text.TextUtils;

import com.alipay.android.phone.inside.api.result.ResultCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存登录信息结果码
 */
public class SaveTransferLoginInfoCode extends ResultCode{

    /***
     * 成功
     */
    public static final SaveTransferLoginInfoCode SUCCESS = new SaveTransferLoginInfoCode("1000", "保存成功");

    /***
     * 失败
     */
    public static final SaveTransferLoginInfoCode FAILED = new SaveTransferLoginInfoCode("8000", "保存失败");

    /**
     * 错误列表
     */
    private static final List<SaveTransferLoginInfoCode> mCodeList = new ArrayList<>();

    static {
        // A constant that is declared but left out of this block is never returned by parse.
        mCodeList.add(SUCCESS);
        mCodeList.add(FAILED);
    }
    /**
     * 构造函数
     *
     * @param value 错误码
     * @param tips  提示信息
     */
    protected SaveTransferLoginInfoCode(String value, String tips) {
        super(value, tips);
    }

    /**
     * 解析错误码
     *
     * @param value 错误码
     * @return 与错误码对应的SaveTransferLoginInfoCode对象
     */
    public static SaveTransferLoginInfoCode parse(String value) {
        for (SaveTransferLoginInfoCode code : mCodeList) {
            if (TextUtils.equals(value, code.getValue())) {
                return code;
            }
        }
        // Unknown strings, such as "9000", give null, so callers must check before using the
        // result.
        return null;
    }
}
