/*
 * Plain holder for one online bus line entry: direction, line name and number, start and end stop
 * names, proTime and a count of stops left. It has no logic beyond getters and setters.
 */
package com.zt.publicmodule.core.model;

public class BusOnline {
    /**
     * direction and leftStopNum are ints, so both read 0 until set; the String fields read null
     * until set.
     */
    private int direction;
    private String endStopName;
    private int leftStopNum;
    private String lineName;
    private String lineNo;
    private String proTime;
    private String startStopName;

    public int getDirection() {
        return direction;
    }

    public String getEndStopName() {
        return endStopName;
    }

    public int getLeftStopNum() {
        return leftStopNum;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getProTime() {
        return proTime;
    }

    public String getStartStopName() {
        return startStopName;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setEndStopName(String endStopName) {
        this.endStopName = endStopName;
    }

    public void setLeftStopNum(int leftStopNum) {
        this.leftStopNum = leftStopNum;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public void setProTime(String proTime) {
        this.proTime = proTime;
    }

    public void setStartStopName(String startStopName) {
        this.startStopName = startStopName;
    }
}
