/*
 * Request body for a nearby query: a position as latitude and longitude strings, a list of
 * favorites and two optional Boolean flags, added to the common request fields.
 */
package com.zt.publicmodule.core.net.bean;

import java.util.List;

public class NearbyRequestBody extends CommonRequestBody{

    /**
     * A boxed Boolean, so it has three states (true, false, null), and an unset flag reads as
     * null, not false.
     */
    private Boolean busShowFlag;
    /**
     * The list is stored by reference as passed in, so later changes by the caller show up in this
     * request.
     */
    private List<FavoritesEntity> favorites;
    /**
     * Coordinates are kept as strings, so the caller fixes their precision and format before
     * sending.
     */
    private String latitude;
    private String longitude;
    private Boolean realDataFlag;

    public Boolean getBusShowFlag() {
        return busShowFlag;
    }

    public List<FavoritesEntity> getFavorites() {
        return favorites;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }


    /**
     * Like getBusShowFlag, returns null when the flag was never set; unboxing that result throws.
     */
    public Boolean getRealDataFlag() {
        return realDataFlag;
    }

    public void setBusShowFlag(Boolean busShowFlag) {
        this.busShowFlag = busShowFlag;
    }

    public void setFavorites(List<FavoritesEntity> favorites) {
        this.favorites = favorites;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


    public void setRealDataFlag(Boolean realDataFlag) {
        this.realDataFlag = realDataFlag;
    }
}
