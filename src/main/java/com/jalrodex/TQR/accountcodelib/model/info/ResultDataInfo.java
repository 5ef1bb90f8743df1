/*
 * Carries a result code and message together with two pieces of sign data, all as Strings whose
 * getters return the empty string instead of null.
 */
package com.jalrodex.TQR.accountcodelib.model.info;

public class ResultDataInfo {
    private String resultCode;
    private String resultMsg;
    /**
     * Sign data is stored and returned as given; nothing in this class builds or checks it.
     */
    private String signBodyData;
    private String signParamData;

    public String getResultCode() {
        // An unset code comes back as "", so comparing it against an expected code never throws.
        return resultCode == null ? "" : resultCode;
    }

    public String getResultMsg() {
        return resultMsg == null ? "" : resultMsg;
    }

    public String getSignBodyData() {
        return signBodyData == null ? "" : signBodyData;
    }

    public String getSignParamData() {
        return signParamData == null ? "" : signParamData;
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
