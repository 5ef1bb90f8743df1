/*
 * Holds the two result codes for checking the wallet app's status and maps a code string back to
 * its constant. The static block fills a private list, and parse walks it, returning null for any
 * string that is not "1000" or "8000".
 */
package com.alipay.android.phone.inside.api.result.transferlogin;

import android.text.TextUtils;

import com.alipay.android.phone.inside.api.result.ResultCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查钱包应用状态结果码
 */
public class CheckWalletAppStatusCode extends ResultCode {

    public static final CheckWalletAppStatusCode SUCCESS = new CheckWalletAppStatusCode("1000", "检测成功");

    public static final CheckWalletAppStatusCode FAILED = new CheckWalletAppStatusCode("8000", "检测失败");

    /**
     * 错误列表
     */
    private static final List<CheckWalletAppStatusCode> mCodeList = new ArrayList<>();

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
    protected CheckWalletAppStatusCode(String value, String tips) {
        super(value, tips);
    }

    /**
     * 解析错误码
     *
     * @param value 错误码
     * @return 与错误码对应的CheckWalletAppStatusCode对象
     */
    public static CheckWalletAppStatusCode parse(String value) {
        // Example: parse("8000") skips SUCCESS and returns FAILED; the same string given to
        // another code class's parse yields that class's own constant.
        for (CheckWalletAppStatusCode code : mCodeList) {
            if (TextUtils.equals(value, code.getValue())) {
                return code;
            }
        }
        return null;
    }
}
