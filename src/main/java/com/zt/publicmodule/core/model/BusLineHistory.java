/*
 * Records one past line search in a city: a query count, a last query time, a selection flag, and
 * the line both as an id and as a BusLine object. All members are plain accessors; BusStopHistory
 * extends this class for stop searches.
 */
package com.zt.publicmodule.core.model;

/**
 * 公交搜索历史记录 bean
 *
 */
public class BusLineHistory {
    private String cityCode;
    /**
     * An int, so a new record reads 0 queries until setQueryTimes is called; no method here
     * increments it.
     */
    private int queryTimes;
    private String lastQueryTime;
    private boolean isSelected;
    private String lineId;
    private BusLine busLine;

    public BusLine getBusLine() {
        return busLine;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getLastQueryTime() {
        return lastQueryTime;
    }

    public String getLineId() {
        return lineId;
    }

    public int getQueryTimes() {
        return queryTimes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBusLine(BusLine busLine) {
        this.busLine = busLine;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setLastQueryTime(String lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setQueryTimes(int queryTimes) {
        this.queryTimes = queryTimes;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
