/*
 * Defines the fixed result codes for generating a ride code and maps a raw code string back to one
 * of them. The static block registers the three constants in a private list, and parse scans that
 * list in order, returning null when nothing matches.
 */
package com.alipay.android.phone.inside.api.result.traffic;

import android.text.TextUtils;

import com.alipay.android.phone.inside.api.result.ResultCode;

import java.util.ArrayList;
import java.util.List;

public class UnifyTrafficGenCode extends ResultCode {

    /***
     * 成功
     */
    public static final UnifyTrafficGenCode SUCCESS = new UnifyTrafficGenCode("unify_traffic_gen_code_9000", "生成乘车码，成功。");

    /***
     * 失败
     */
    public static final UnifyTrafficGenCode FAILED = new UnifyTrafficGenCode("unify_traffic_gen_code_8000", "生成乘车码，失败，请重试。");

    /***
     * 参数非法
     */
    public static final UnifyTrafficGenCode PARAMS_ILLEGAL = new UnifyTrafficGenCode("unify_traffic_gen_code_8001", "生成乘车码，参数非法，请重试。");

    /**
     * 错误列表
     */
    private static final List<UnifyTrafficGenCode> mCodeList = new ArrayList<>();

    static {
        // Only constants added here can be found by parse; this block runs after the constants
        // above are built, so none is added as null.
        mCodeList.add(SUCCESS);
        mCodeList.add(FAILED);
        mCodeList.add(PARAMS_ILLEGAL);
    }

    /**
     * 构造函数
     *
     * @param value 错误码
     */
    protected UnifyTrafficGenCode(String value) {
        // Sets only the code; none of the constants in this class use this form.
        super(value);
    }

    /**
     * 构造函数
     *
     * @param value 错误码
     * @param tips  提示信息
     */
    protected UnifyTrafficGenCode(String value, String tips) {
        super(value, tips);
    }

    /**
     * 解析错误码
     *
     * @param value 错误码
     * @return 与错误码对应的UnifyTrafficGenCode对象
     */
    public static UnifyTrafficGenCode parse(String value) {
        // Example: parse("unify_traffic_gen_code_8001") passes SUCCESS and FAILED and returns
        // PARAMS_ILLEGAL.
        for (UnifyTrafficGenCode code : mCodeList) {
            if (TextUtils.equals(value, code.getValue())) {
                return code;
            }
        }
        return null;
    }
}
