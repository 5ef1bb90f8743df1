/*
 * Serializable holder for one bus line's details: names, stop names, stop count, direction,
 * schedule times, price and a set of short-named string fields. Fields are only set and read
 * through plain accessors. Eight setters trim surrounding whitespace: endStopName, firstTime,
 * intervalTime, lastTime, lineId, lineName, lineNo and startStopName. Every other setter stores
 * its argument unchanged.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;

public class BusLineDetail implements Serializable {
    private String beBus;

    private String ci;

    private String co;

    /**
     * Plain int, so it reads 0 until setDirection is called; a 0 from getDirection cannot be told
     * apart from an unset value.
     */
    private int direction;
    private String dt;

    private String endStopName;

    private String es;

    private String ft;

    private String id;

    private String id2;

    private String it;

    private String lineId;

    private String lineName;

    private String lineNo;

    private String lt;

    private String ms;

    private String nm;

    private String no;

    private String pr;

    private String price;

    private String sn;

    private String ss;

    private String st;

    private String startStopName;

    /**
     * Held as a primitive int even though getStopsNum returns Integer and one setter takes
     * Integer. The value is boxed on read and unboxed on write, so the getter never returns null.
     */
    private int stopsNum;

    /**
     * firstTime, lastTime and intervalTime start as empty strings, so reads before any setter give
     * "" rather than null. Their setters still store null when passed null, so the "" default does
     * not survive a call such as setFirstTime(null).
     */
    private String firstTime="";

    private String lastTime="";

    private String intervalTime="";

    public String getBeBus() {
        return beBus;
    }

    public String getCi() {
        return ci;
    }

    public String getCo() {
        return co;
    }

    public int getDirection() {
        return direction;
    }

    public String getDt() {
        return dt;
    }

    public String getEndStopName() {
        return endStopName;
    }

    public String getEs() {
        return es;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public String getFt() {
        return ft;
    }

    public String getId() {
        return id;
    }

    public String getId2() {
        return id2;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public String getIt() {
        return it;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getLt() {
        return lt;
    }

    public String getMs() {
        return ms;
    }

    public String getNm() {
        return nm;
    }

    public String getNo() {
        return no;
    }

    public String getPr() {
        return pr;
    }

    public String getPrice() {
        return price;
    }

    public String getSn() {
        return sn;
    }

    public String getSs() {
        return ss;
    }

    public String getSt() {
        return st;
    }

    public String getStartStopName() {
        return startStopName;
    }

    /**
     * Autoboxes the int field, so an unset count comes back as 0, never null.
     */
    public Integer getStopsNum() {
        return stopsNum;
    }

    public void setBeBus(String beBus) {
        this.beBus = beBus;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setEndStopName(String endStopName) {
        // Trims leading and trailing whitespace, e.g. "  Central Station " is stored as "Central
        // Station". A null argument is kept as null instead of throwing.
        this.endStopName = endStopName == null ? null : endStopName.trim();
    }

    public void setEs(String es) {
        this.es = es;
    }

    public void setFirstTime(String firstTime) {
        // Follows the same null-or-trim rule as the other trimmed setters; passing null replaces
        // the "" default with null.
        this.firstTime = firstTime == null ? null : firstTime.trim();
    }

    public void setFt(String ft) {
        this.ft = ft;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime == null ? null : intervalTime.trim();
    }

    public void setIt(String it) {
        this.it = it;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime == null ? null : lastTime.trim();
    }

    public void setLineId(String lineId) {
        this.lineId = lineId == null ? null : lineId.trim();
    }

    public void setLineName(String lineName) {
        this.lineName = lineName == null ? null : lineName.trim();
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo == null ? null : lineNo.trim();
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setStartStopName(String startStopName) {
        this.startStopName = startStopName == null ? null : startStopName.trim();
    }

    /**
     * One of two overloads: an int argument binds here at compile time, while an Integer argument
     * selects the overload below.
     */
    public void setStopsNum(int stopsNum) {
        this.stopsNum = stopsNum;
    }

    public void setStopsNum(Integer stopsNum) {
        // Unboxes the argument into the int field, so a null Integer throws NullPointerException
        // here and the previous count stays in place.
        this.stopsNum = stopsNum;
    }
}
