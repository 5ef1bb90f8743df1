/*
 * Holds the result codes for launching the scheme that jumps to the wallet and maps a code string
 * back to its constant. parse compares the input with each registered constant in the order
 * SUCCESS, FAILED and returns the first match.
 */
package com.alipay.android.phone.inside.api.result.transferlogin;

import android.text.TextUtils;

import com.alipay.android.phone.inside.api.result.ResultCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动跳转到钱包的Scheme 结果码
 */
public class StartAlipaySchemeCode extends ResultCode {

    /***
     * 成功
     */
    public static final StartAlipaySchemeCode SUCCESS = new StartAlipaySchemeCode("1000", "跳转成功");

    /***
     * 失败
     */
    public static final StartAlipaySchemeCode FAILED  = new StartAlipaySchemeCode("8000", "跳转失败");


    /**
     * 错误列表
     */
    private static final List<StartAlipaySchemeCode> mCodeList = new ArrayList<>();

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
    protected StartAlipaySchemeCode(String value, String tips) {
        super(value, tips);
    }

    /**
     * 解析错误码
     *
     * @param value 错误码
     * @return 与错误码对应的StartAlipaySchemeCode对象, 无法解析返回null
     */
    public static StartAlipaySchemeCode parse(String value) {
        for (StartAlipaySchemeCode code : mCodeList) {
            if (TextUtils.equals(value, code.getValue())) {
                return code;
            }
        }
        // Reached when no registered code matches, for example "1001"; callers get null rather
        // than FAILED.
        return null;
    }
}
