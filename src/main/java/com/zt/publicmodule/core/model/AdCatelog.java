/*
 * Wraps a list of Ad entries plus a closeable string, and is parceled through ParcelableUtil in
 * the same way as Ad.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zt.publicmodule.core.util.ParcelableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告列表实体
 *
 */
public class AdCatelog implements Parcelable {
    private List<Ad> adlist;
    private String closeable = "";

    public AdCatelog() {
        // Starts with an empty list so addAd works right after construction; if setAdlist is later
        // given null, addAd throws NullPointerException.
        this.adlist = new ArrayList<Ad>();
    }

    public void addAd(Ad ad) {
        adlist.add(ad);
    }

    public List<Ad> getAdlist() {
        // Returns the live list, so changes the caller makes show up in this object and in what it
        // later parcels.
        return adlist;
    }

    public String getCloseable() {
        return closeable;
    }

    public void setAdlist(List<Ad> adlist) {
        this.adlist = adlist;
    }

    public void setCloseable(String closeable) {
        this.closeable = closeable;
    }

    /*************
     * 实现Parcelable接口
     ************/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeToParcel(this, dest, flags);
    }

    public static final Parcelable.Creator<AdCatelog> CREATOR =
            ParcelableUtil.createCreator(AdCatelog.class);

}
