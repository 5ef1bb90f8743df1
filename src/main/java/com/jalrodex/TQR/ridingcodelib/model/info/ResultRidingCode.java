/*
 * Holds a result code, a result message and a riding code string from one call's reply. Getters
 * return an empty string when a field is null, so a caller checking for a missing riding code
 * should test isEmpty() rather than compare with null.
 */
package com.jalrodex.TQR.ridingcodelib.model.info;

/**
 * 获取乘车码&获取电子券接口返回值数据
 */
public class ResultRidingCode {
    private String resultCode;
    private String resultMsg;
    private String ridingCode;

    public String getResultCode() {
        if (resultCode == null) {
            return "";
        }
        return resultCode;
    }

    public String getResultMsg() {
        if (resultMsg == null) {
            return "";
        }
        return resultMsg;
    }

    public String getRidingCode() {
        if (ridingCode == null) {
            return "";
        }
        return ridingCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setRidingCode(String ridingCode) {
        this.ridingCode = ridingCode;
    }
}
