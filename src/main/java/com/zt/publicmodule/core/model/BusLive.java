/*
 * Gson-mapped record of one bus, also passed between Android components as a Parcelable through
 * ParcelableUtil. It holds an id, two coordinate doubles and an order, plus busType, rate,
 * preTime, busNo, busNum and arrived.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zt.publicmodule.core.util.ParcelableUtil;

/**
 * Live position of one bus on a line. It is Parcelable through ParcelableUtil.
 */
public class BusLive implements Parcelable {

    /**
     * The public static CREATOR that Android requires for unparceling, built by ParcelableUtil
     * from the class object.
     */
    public static final Creator<BusLive> CREATOR = ParcelableUtil.createCreator(BusLive.class);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeToParcel(this, dest, flags);
    }

    @SerializedName("busId")
    private String carId;
    @SerializedName("latitude")
    private double weidu;
    @SerializedName("longitude")
    private double jingdu;
    @SerializedName("busOrder")
    private int order;
    private String busType;
    private String rate;
    private int preTime;
    private String busNo;
    private int busNum;
    private int arrived;


    public String getCarId() {
        return carId;
    }

    public int getArrived() {
        return arrived;
    }

    public String getBusNo() {
        return busNo;
    }

    public int getBusNum() {
        return busNum;
    }

    public String getBusType() {
        return busType;
    }

    public double getJingdu() {
        return jingdu;
    }

    public int getOrder() {
        return order;
    }

    public int getPreTime() {
        return preTime;
    }

    public String getRate() {
        return rate;
    }

    public double getWeidu() {
        return weidu;
    }

    public void setArrived(int arrived) {
        this.arrived = arrived;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public void setBusNum(int busNum) {
        this.busNum = busNum;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setJingdu(double jingdu) {
        this.jingdu = jingdu;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPreTime(int preTime) {
        this.preTime = preTime;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * Takes a boxed Double, while setJingdu takes a primitive. Unboxing means a null argument
     * throws NullPointerException before the field changes.
     */
    public void setWeidu(Double weidu) {
        this.weidu = weidu;
    }
}
