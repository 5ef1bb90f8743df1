/*
 * Holds one stop's id, name, type, jingdu and weidu strings, each stored as given with no trimming
 * or checks.
 */
package com.zt.publicmodule.core.model;

public class CStopBean {
    private String stopId;
    private String stopName;
    private String stopType;
    /**
     * jingdu and weidu have no initializer, so they read null until set, unlike BusLineNearby,
     * where the same-named fields start as empty strings.
     */
    private String jingdu;
    private String weidu;

    public String getJingdu() {
        return jingdu;
    }

    public String getStopId() {
        return stopId;
    }

    public String getStopName() {
        return stopName;
    }

    public String getStopType() {
        return stopType;
    }

    public String getWeidu() {
        return weidu;
    }

    public void setJingdu(String jingdu) {
        this.jingdu = jingdu;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public void setStopType(String stopType) {
        this.stopType = stopType;
    }

    public void setWeidu(String weidu) {
        this.weidu = weidu;
    }
}
