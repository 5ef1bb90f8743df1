/*
 * Holds one line's state at the current station for two directions, named negative and positive.
 * Each side has a line id, a stop count from the station, next and end station names, and a list
 * of BusLive buses; the line name and a type string are shared. The two bus lists are public
 * fields as well as having accessors, so they can be read or replaced without the setters.
 * Parceling of the whole object, lists included, is delegated to ParcelableUtil.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zt.publicmodule.core.util.ParcelableUtil;

import java.util.List;

public class BusStationDetailLine implements Parcelable {
    private String negativeLineId;
    private String positiveLineId;
    /**
     * Stop counts are ints that default to 0, so an unset side reads as zero stops away.
     */
    private int negativeStopsFromCurrentStation;
    private int positiveStopsFromCurrentStation;
    private String negativeNextStationName;
    private String positiveNextStationName;
    private String negativeEndStationName;
    private String positiveEndStationName;
    private String lineName;
    private String type;
    /**
     * Public and mutable. getNegativeBusList returns this same reference and setNegativeBusList
     * stores the caller's list, so changes through either are shared with the caller. The field is
     * null until set.
     */
    public List<BusLive> negativeBusList;
    /**
     * List elements are BusLive, which is itself Parcelable via ParcelableUtil.
     */
    public List<BusLive> positiveBusList;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getNegativeLineId() {
        return negativeLineId;
    }

    public String getPositiveLineId() {
        return positiveLineId;
    }

    public int getNegativeStopsFromCurrentStation() {
        return negativeStopsFromCurrentStation;
    }

    public int getPositiveStopsFromCurrentStation() {
        return positiveStopsFromCurrentStation;
    }

    public String getNegativeNextStationName() {
        return negativeNextStationName;
    }

    public String getPositiveNextStationName() {
        return positiveNextStationName;
    }

    public String getNegativeEndStationName() {
        return negativeEndStationName;
    }

    public String getPositiveEndStationName() {
        return positiveEndStationName;
    }

    public String getLineName() {
        return lineName;
    }

    public List<BusLive> getNegativeBusList() {
        return negativeBusList;
    }

    public List<BusLive> getPositiveBusList() {
        return positiveBusList;
    }

    public void setNegativeLineId(String negativeLineId) {
        this.negativeLineId = negativeLineId;
    }

    public void setPositiveLineId(String positiveLineId) {
        this.positiveLineId = positiveLineId;
    }

    public void setNegativeStopsFromCurrentStation(int negativeStopsFromCurrentStation) {
        this.negativeStopsFromCurrentStation = negativeStopsFromCurrentStation;
    }

    public void setPositiveStopsFromCurrentStation(int positiveStopsFromCurrentStation) {
        this.positiveStopsFromCurrentStation = positiveStopsFromCurrentStation;
    }

    public void setNegativeNextStationName(String negativeNextStationName) {
        this.negativeNextStationName = negativeNextStationName;
    }

    public void setPositiveNextStationName(String positiveNextStationName) {
        this.positiveNextStationName = positiveNextStationName;
    }

    public void setNegativeEndStationName(String negativeEndStationName) {
        this.negativeEndStationName = negativeEndStationName;
    }

    public void setPositiveEndStationName(String positiveEndStationName) {
        this.positiveEndStationName = positiveEndStationName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setNegativeBusList(List<BusLive> negativeBusList) {
        this.negativeBusList = negativeBusList;
    }

    /**
     * Stores the given list reference as is; a null list is kept as null.
     */
    public void setPositiveBusList(List<BusLive> positiveBusList) {
        this.positiveBusList = positiveBusList;
    }


    /**
     * The public static CREATOR that Android requires for unparceling, produced by
     * ParcelableUtil.createCreator from the class.
     */
    public static final Creator<BusStationDetailLine> CREATOR = ParcelableUtil.createCreator(BusStationDetailLine.class);

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Hands this object, including both BusLive lists, to ParcelableUtil to write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeToParcel(this, dest, flags);
    }
}
