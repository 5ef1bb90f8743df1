package com.jalrodex.TQR.accountcodelib;

/**
 * 账户请求结果回调，在网络线程中调用
 */
public interface OnAccountCodeListener {

    /**
     * @param code 结果码，"00000" 为成功
     * @param msg  结果信息
     * @param data 结果数据，类型见 AccountCode 各方法
     */
    void onSuccess(String code, String msg, Object data);

    /**
     * Receives the server's resultCode and resultMsg, or one of AccountCode's CODE_ constants.
     */
    void onFail(String code, String msg);
}
