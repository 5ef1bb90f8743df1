package com.jalrodex.TQR.ridingcodelib;

/**
 * 乘车码网络请求结果回调，在网络线程中调用
 */
public interface OnRidingCodeListener {

    /**
     * @param code 结果码，"00000" 为成功
     * @param msg  结果信息
     * @param data 结果数据（码用户ID、电子卡号或券码）
     */
    void onSuccess(String code, String msg, String data);

    /**
     * code is a server result code or one of RidingCode's CODE_ constants.
     */
    void onFail(String code, String msg);
}
