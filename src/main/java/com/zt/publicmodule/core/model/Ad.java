/*
 * Holds one advertisement entry as plain string fields with getters and setters, and lets it be
 * passed between Android components as a Parcelable. Both directions of parceling go through
 * ParcelableUtil: writeToParcel forwards the whole object, and CREATOR is built from the class
 * object, so ParcelableUtil decides the layout that is written and read.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zt.publicmodule.core.util.ParcelableUtil;

public class Ad implements Parcelable {
    private String adId;
    private String cid;
    private String id;
    private String link;
    private String pic;
    private String picX;
    private String s;
    private String showType;

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getAdId() {
        return adId;
    }

    public String getCid() {
        return cid;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getPic() {
        return pic;
    }

    public String getPicX() {
        return picX;
    }

    public String getS() {
        return s;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPicX(String picX) {
        this.picX = picX;
    }

    public void setS(String s) {
        this.s = s;
    }

    /*************
     * 实现Parcelable接口
     ************/
    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes this object and the flags on unchanged, so this class adds no fields of its own
        // to the parcel.
        ParcelableUtil.writeToParcel(this, dest, flags);
    }

    /**
     * Must stay public static final and keep the exact name CREATOR, because Android's Parcel
     * looks the field up by that name to rebuild Ad objects.
     */
    public static final Parcelable.Creator<Ad> CREATOR =
            ParcelableUtil.createCreator(Ad.class);


}
