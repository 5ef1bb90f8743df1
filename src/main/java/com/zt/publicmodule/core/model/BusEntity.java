/*
 * Holds one stop or line entry: names, ids, city code and line name, latitude and longitude as
 * strings, a direction, a selection flag, a bus-or-metro flag and query bookkeeping. It is
 * Parcelable, and both writing and rebuilding go through ParcelableUtil, so this class sets no
 * parcel layout of its own.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zt.publicmodule.core.util.ParcelableUtil;

public class BusEntity implements Parcelable {

    private String name;
    private String id;
    private String startName;
    private String endName;
    private String cityCode;
    private String lineName;

    /**
     * Coordinates are kept as strings, so callers must parse them before doing arithmetic; a null
     * or non-numeric value fails at that parse, not here.
     */
    private String lat;
    private String lng;

    //是否被选中
    private boolean isSelected;

    /**
     * Paired with lastQueryTime below; both are plain values that change only through their
     * setters, and nothing here increments them.
     */
    private int queryTimes;

    private boolean type;//查询的类型 true：查询的是汽车站  false：查询的是地铁站

    /**
     * Kept as a String here, while BusLineCollected keeps direction as an int.
     */
    private String direction;//公交站站点方向

    private String lastQueryTime;


    /**
     * @return the lastQueryTime
     */
    public String getLastQueryTime() {
        return lastQueryTime;
    }

    public void setLastQueryTime(String lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * @return the queryTimes
     */
    public int getQueryTimes() {
        return queryTimes;
    }

    public void setQueryTimes(int queryTimes) {
        this.queryTimes = queryTimes;
    }

    /**
     * @return the isSelected
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the startName
     */
    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    /**
     * @return the endName
     */
    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    /**
     * @return the type
     */
    public boolean isType() {
        // Returns the same flag as type() below; the two readers exist side by side, and neither
        // one changes the flag.
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    /**
     * @return the type
     */
    public boolean type() {
        return type;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeToParcel(this, dest, flags);
    }

    /**
     * Android finds this field by its exact name CREATOR when rebuilding a BusEntity from a
     * Parcel, so it must stay public static and keep that name.
     */
    public static final Parcelable.Creator<BusEntity> CREATOR = ParcelableUtil
            .createCreator(BusEntity.class);
}
