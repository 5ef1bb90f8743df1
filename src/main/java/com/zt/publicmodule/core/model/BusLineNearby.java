/*
 * Row data for one nearby line, carried between Android components as a Parcelable. It holds line
 * and stop names, direction, distance, stop id, position strings and display flags. Every field is
 * set and read through plain accessors with no checks or conversion. CREATOR and writeToParcel
 * hand the whole object to ParcelableUtil, so this class itself fixes no parcel field order.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zt.publicmodule.core.util.ParcelableUtil;

/**
 * Parcelable row for a line near the user. Parcel writing and reading both go through
 * ParcelableUtil, so any field added here is carried by that helper, not by code in this class.
 */
public class BusLineNearby implements Parcelable {
    private AdCatelog ad;

    private String direction;

    private String directionStop;

    private String distance;

    private String endStopName;

    private String lineName;

    private String lineNo;
    private String nearStopNum;

    private String startStopName;

    private String stopId;

    /**
     * weidu, jingdu and stopType start as empty strings, so reads before any setter return ""
     * rather than null. Their setters accept null and store it unchanged.
     */
    private String weidu="";

    private String jingdu="";

    /**
     * collect and head default to false and change only through their setters.
     */
    private boolean collect = false;

    private String stopType="";

    private boolean head = false;

    public AdCatelog getAd() {
        return ad;
    }

    public String getCurrentStopName() {
        return currentStopName;
    }

    public String getDirection() {
        return direction;
    }

    public String getDirectionStop() {
        return directionStop;
    }

    public String getDistance() {
        return distance;
    }

    public String getEndStopName() {
        return endStopName;
    }

    public String getJingdu() {
        return jingdu;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getNearStopNum() {
        return nearStopNum;
    }

    public String getStartStopName() {
        return startStopName;
    }

    public String getStopId() {
        return stopId;
    }

    public String getStopType() {
        return stopType;
    }

    public String getWeidu() {
        return weidu;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isHead() {
        return head;
    }

    public void setAd(AdCatelog ad) {
        this.ad = ad;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setCurrentStopName(String currentStopName) {
        this.currentStopName = currentStopName;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDirectionStop(String directionStop) {
        this.directionStop = directionStop;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEndStopName(String endStopName) {
        this.endStopName = endStopName;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public void setJingdu(String jingdu) {
        this.jingdu = jingdu;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public void setNearStopNum(String nearStopNum) {
        this.nearStopNum = nearStopNum;
    }

    public void setStartStopName(String startStopName) {
        this.startStopName = startStopName;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public void setStopType(String stopType) {
        this.stopType = stopType;
    }

    public void setWeidu(String weidu) {
        this.weidu = weidu;
    }

    /**
     * Declared after the accessors; Java field order does not affect the getter and setter above
     * that use it.
     */
    private String currentStopName;


    /**
     * Android looks up a public static CREATOR field to rebuild this type from a Parcel;
     * ParcelableUtil.createCreator builds it from the class object.
     */
    public static final Creator<BusLineNearby> CREATOR = ParcelableUtil.createCreator(BusLineNearby.class);

    /**
     * Returns 0, the Parcelable contents mask with no flags set, e.g. no CONTENTS_FILE_DESCRIPTOR.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Delegates all writing to ParcelableUtil. CREATOR reads the Parcel back, so both must come
     * from the same helper for the fields to line up.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeToParcel(this, dest, flags);
    }
}
