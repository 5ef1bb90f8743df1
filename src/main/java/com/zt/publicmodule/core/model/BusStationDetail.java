/*
 * Holds one line's data at a station, split into an up side and a down side. Each side has a line
 * id, an int distance and a next station name, and the object also carries line name, type and
 * order strings. Accessors only store and return values. writeToParcel and CREATOR pass the whole
 * object to ParcelableUtil.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zt.publicmodule.core.util.ParcelableUtil;

/**
 * Parcelable summary of one line at a station, with separate up and down directions. Parceling
 * goes through ParcelableUtil.
 */
public class BusStationDetail implements Parcelable {
    private String lineName;
    private String upLineId;
    private String downLineId;
    /**
     * Both distances are ints with no unit given here and default to 0, so a side that was never
     * set reads the same as a side at distance 0.
     */
    private int upLineDistance;
    private int downLineDistance;
    private String upLineNextStationName;
    private String downLineNextStationName;
    private String type;
    /**
     * order is a String, so any ordering by it compares text, where "10" sorts before "9".
     */
    private String order;

    public String getLineName() {
        return lineName;
    }

    public String getUpLineId() {
        return upLineId;
    }

    public String getDownLineId() {
        return downLineId;
    }

    public int getUpLineDistance() {
        return upLineDistance;
    }

    public int getDownLineDistance() {
        return downLineDistance;
    }

    public String getUpLineNextStationName() {
        return upLineNextStationName;
    }

    public String getDownLineNextStationName() {
        return downLineNextStationName;
    }

    public String getType() {
        return type;
    }

    public String getOrder() {
        return order;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setUpLineId(String upLineId) {
        this.upLineId = upLineId;
    }

    public void setDownLineId(String downLineId) {
        this.downLineId = downLineId;
    }

    public void setUpLineDistance(int upLineDistance) {
        this.upLineDistance = upLineDistance;
    }

    public void setDownLineDistance(int downLineDistance) {
        this.downLineDistance = downLineDistance;
    }

    public void setUpLineNextStationName(String upLineNextStationName) {
        this.upLineNextStationName = upLineNextStationName;
    }

    public void setDownLineNextStationName(String downLineNextStationName) {
        this.downLineNextStationName = downLineNextStationName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrder(String order) {
        this.order = order;
    }


    /**
     * Written as Parcelable.Creator; Android reads this public static field to rebuild instances
     * from a Parcel.
     */
    public static final Parcelable.Creator<BusStationDetail> CREATOR = ParcelableUtil.createCreator(BusStationDetail.class);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeToParcel(this, dest, flags);
    }
}
