package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zt.publicmodule.core.util.ParcelableUtil;

import java.io.Serializable;

/**
 * 公交站点: a stop of a line (order is its place on the line), from the bus server or the local
 * busstop table.
 */
public class BusStop implements Serializable, Parcelable {
    private String stopId;
    private String stopName;
    private double jingdu;// 经度
    private double weidu;// 纬度
    /**
     * These are text forms of the position. When they are null, the getters fall back to jingdu
     * and weidu, so a stop that holds only the doubles still gives text.
     */
    private String longitude;
    private String latitude;
    private int order;
    private boolean collected;

    public String getStopId() {
        return stopId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public String getStopName() {
        return stopName;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public double getJingdu() {
        return jingdu;
    }

    public void setJingdu(double jingdu) {
        this.jingdu = jingdu;
    }

    public double getWeidu() {
        return weidu;
    }

    public void setWeidu(double weidu) {
        this.weidu = weidu;
    }

    /** The longitude as text; a stop known by id and name alone (a history row) gives its jingdu. */
    public String getLongitude() {
        // A stop with no position at all gives "0.0" here, not an empty string.
        return longitude != null ? longitude : String.valueOf(jingdu);
    }

    /** The latitude as text, or its weidu, as getLongitude. */
    public String getLatitude() {
        return latitude != null ? latitude : String.valueOf(weidu);
    }

    public int getOrder() {
        return order;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both writing and CREATOR go through ParcelableUtil, so the fields put in the parcel and
        // the fields read back stay in step only while both sides use it.
        ParcelableUtil.writeToParcel(this, dest, flags);
    }

    public static final Parcelable.Creator<BusStop> CREATOR = ParcelableUtil.createCreator(BusStop.class);
}
