/*
 * Describes one bus line whose fields Gson annotations map to JSON: stop names, first and last
 * departure times, interval, price, stop count and many short-coded strings. Several setters trim
 * their input and keep null as null. It implements Serializable, and it also has a CREATOR that
 * rebuilds only nine fields from a Parcel, in a fixed order; the other fields of a rebuilt object
 * keep their initial values.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*****
 *
 * 描述：公交线路
 *
 *
 */
public class BusLine implements Serializable {
    @SerializedName("currentTime")
    @Expose
    private String currentTime;
    private String beBus;
    private String ci;
    private String co;
    private String direction;
    private String dt;
    /**
     * The JSON key endStop fills endStopName, and likewise earlyHour, lastHour and startStop feed
     * firstTime, lastTime and startStopName, so renaming a Java field keeps its JSON key but
     * changing the annotation does not.
     */
    @SerializedName("endStop")
    private String endStopName;// 终点站名称
    private String es;
    @SerializedName("earlyHour")
    private String firstTime = "";
    private String ft;
    private String id;
    private String id2;
    private String it;
    @SerializedName("lastHour")
    private String lastTime = "";
    private String lineId;
    private String lineName;
    private String lineNo;
    private String lt;
    private String ms;
    private String nm;
    private String no;
    private String pr;

    //价格
    private String price;
    private String sn;
    private String ss;
    private String st;
    @SerializedName("startStop")
    private String startStopName;

    private String intervalTime = "";

    /**
     * A primitive int, so an absent value reads as 0 rather than null, and getStopsNum boxes it to
     * Integer on each call.
     */
    private int stopsNum;

    public String getBeBus() {
        return beBus;
    }

    public void setBeBus(String beBus) {
        this.beBus = beBus;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    /**
     * 获取 终点站名称
     *
     * @return the endStopName
     */
    public String getEndStopName() {
        return endStopName;
    }

    /**
     * @param endStopName 设置 终点站名称
     */
    public void setEndStopName(String endStopName) {
        // Trims surrounding spaces, so " Terminal " is stored as "Terminal", and keeps null as
        // null instead of throwing. Gson fills fields directly, so JSON values skip this trimming.
        this.endStopName = endStopName == null ? null : endStopName.trim();
    }

    public String getEs() {
        return es;
    }

    public void setEs(String es) {
        this.es = es;
    }

    /**
     * 首班车时间
     *
     * @return the firstTime
     */
    public String getFirstTime() {
        return firstTime;
    }

    /**
     * 设置首班车时间
     *
     * @param firstTime firstTime to set
     */
    public void setFirstTime(String firstTime) {
        // Same trimming rule: " 06:00 " becomes "06:00", and null replaces the "" default.
        this.firstTime = firstTime == null ? null : firstTime.trim();
    }

    public String getFt() {
        return ft;
    }

    public void setFt(String ft) {
        this.ft = ft;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    /**
     * @return the intervalTime
     */
    public String getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime == null ? null : intervalTime.trim();
    }

    public String getIt() {
        return it;
    }

    public void setIt(String it) {
        this.it = it;
    }

    /**
     * 末班车时间
     *
     * @return the lastTime
     */
    public String getLastTime() {
        return lastTime;
    }

    /**
     * 设置 末班车时间
     *
     * @param lastTime lastTime to set
     */
    public void setLastTime(String lastTime) {
        this.lastTime = lastTime == null ? null : lastTime.trim();
    }

    /**
     * 获取公交线路id
     *
     * @return the lineId
     */
    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        // The setters for lineId, lineNo and lineName trim in the same way; the short-coded
        // setters store their values untouched.
        this.lineId = lineId == null ? null : lineId.trim();
    }

    /**
     * 获取公交线路名称。
     *
     * @return the lineName
     */
    public String getLineName() {
        return lineName;
    }

    /**
     * @param lineName lineName to set
     */
    public void setLineName(String lineName) {
        this.lineName = lineName == null ? null : lineName.trim();
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo == null ? null : lineNo.trim();
    }

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPr() {
        return pr;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    /**
     * @return startStopName
     */
    public String getStartStopName() {
        return startStopName;
    }

    public void setStartStopName(String startStopName) {
        this.startStopName = startStopName == null ? null : startStopName.trim();
    }

    /**
     * @return StopsNum
     */
    public Integer getStopsNum() {

        return stopsNum;

    }

    /**
     * A plain int argument picks this overload, and an Integer argument picks the one below.
     */
    public void setStopsNum(int stopsNum) {

        this.stopsNum = stopsNum;

    }

    public void setStopsNum(Integer stopsNum) {

        // Unboxing a null Integer here throws NullPointerException, because the field is a
        // primitive int.
        this.stopsNum = stopsNum;

    }


    /**
     * Reads lineId, lineNo, lineName, startStopName, endStopName, firstTime, lastTime and
     * intervalTime as strings, then stopsNum as an int. A parcel read here must hold exactly these
     * values in this order, or every later field takes the wrong value.
     */
    public static final Parcelable.Creator<BusLine> CREATOR = new Parcelable.Creator<BusLine>() {
        public BusLine createFromParcel(Parcel parcel) {
            // Fields are assigned directly, so the values are not trimmed, and price, direction
            // and the short-coded fields stay null.
            BusLine line = new BusLine();
            line.lineId = parcel.readString();
            line.lineNo = parcel.readString();
            line.lineName = parcel.readString();
            line.startStopName = parcel.readString();
            line.endStopName = parcel.readString();
            // Overwrites the "" default, so a null string in the parcel yields a null firstTime.
            line.firstTime = parcel.readString();
            line.lastTime = parcel.readString();
            line.intervalTime = parcel.readString();
            line.stopsNum = parcel.readInt();
            return line;
        }

        // Required by the Parcelable.Creator contract to make a typed array of the given size.
        public BusLine[] newArray(int size) {
            return new BusLine[size];
        }
    };

}
