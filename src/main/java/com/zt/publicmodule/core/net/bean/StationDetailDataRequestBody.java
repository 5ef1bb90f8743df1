/*
 * Request body for station detail, holding a line id and, if given, a stop number, on top of the
 * common request fields.
 */
package com.zt.publicmodule.core.net.bean;

public class StationDetailDataRequestBody extends CommonRequestBody{
    private String lineId;
    private int stopNo;

    /**
     * Leaves stopNo at the int default 0, so 0 can't be told apart from an explicitly chosen stop
     * 0.
     */
    public StationDetailDataRequestBody(String lineId) {
        this.lineId = lineId;
    }

    /**
     * Sets both values at once; neither lineId nor stopNo is checked.
     */
    public StationDetailDataRequestBody(String lineId, int stopNo) {
        this.lineId = lineId;
        this.stopNo = stopNo;
    }

    public String getLineId() {
        return lineId;
    }

    public int getStopNo() {
        return stopNo;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setStopNo(int stopNo) {
        this.stopNo = stopNo;
    }
}
