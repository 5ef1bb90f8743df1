/*
 * Holds a result code and message plus two signed-data strings, signBodyData and signParamData, as
 * one result object. Each getter turns null into an empty string, so an absent code reads as ""
 * rather than null, and setters keep values as given. Unlike the Vo classes, it has no body list
 * or result count.
 */
package com.jalrodex.TQR.ridingcodelib.model.info;

/**
 * 高德接口里的resultData对象
 */
public class ResultDataInfo {
    private String resultCode;
    private String resultMsg;
    private String signBodyData;
    private String signParamData;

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

    public String getSignBodyData() {
        if (signBodyData == null) {
            return "";
        }
        return signBodyData;
    }

    public String getSignParamData() {
        if (signParamData == null) {
            return "";
        }
        return signParamData;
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
