/*
 * Groups the parameters of one advertisement kind: cid, isClose, codeName, lineNumber, stopName
 * and type, and a point given by jingdu and weidu with an integer radius. Unlike the Ad* records,
 * it keeps the point as doubles and the radius as an int.
 */
package com.zt.publicmodule.core.model;

/**
 * 广告类型
 *
 */
public class AdType {
    /**
     * Strings start as the empty string and numbers as 0, so getters return a non-null value
     * unless a setter is passed null.
     */
    private String cid = "";
    private String isClose = "";

    private String codeName = "";
    private String lineNumber = "";
    private String stopName = "";

    private double jingdu = 0;
    private double weidu = 0;
    /**
     * An int here, while AdLocation holds radius as a String, so a value such as "500" must be
     * parsed when moving between the two.
     */
    private int radius = 0;
    private String type = "";

    public AdType() {
        super();
    }

    public String getCid() {
        return cid;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getIsClose() {
        return isClose;
    }

    public double getJingdu() {
        return jingdu;
    }

    public String getLineNumber() {
        return lineNumber;
    }

    public int getRadius() {
        return radius;
    }

    public String getStopName() {
        return stopName;
    }

    public String getType() {
        return type;
    }

    public double getWeidu() {
        return weidu;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    public void setJingdu(double jingdu) {
        this.jingdu = jingdu;
    }

    public void setLineNumber(String lineNumber) {
        this.lineNumber = lineNumber;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeidu(double weidu) {
        this.weidu = weidu;
    }
}
