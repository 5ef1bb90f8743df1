/*
 * Carries a result code, a result message and two signature strings. Every getter turns a missing
 * value into an empty string, so callers can compare or concatenate the values without null
 * checks.
 */
package com.jalrodex.TQR.couponlib.model.info;

public class ResultDataInfo {
    private String resultCode;
    private String resultMsg;
    private String signBodyData;
    private String signParamData;

    /**
     * Setters store null as given, so after setResultCode(null) this returns "" while the field
     * itself stays null.
     */
    public String getResultCode() {
        return this.resultCode == null ? "" : this.resultCode;
    }

    public String getResultMsg() {
        return this.resultMsg == null ? "" : this.resultMsg;
    }

    public String getSignBodyData() {
        return this.signBodyData == null ? "" : this.signBodyData;
    }

    public String getSignParamData() {
        return this.signParamData == null ? "" : this.signParamData;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setSignBodyData(String signBodyData) {
        this.signBodyData = signBodyData;
    }

    public void setSignParamData(String signParamData) {
        this.signParamData = signParamData;
    }
}
