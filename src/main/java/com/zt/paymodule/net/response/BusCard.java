package com.zt.paymodule.net.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BusCard implements Parcelable, Serializable {

    private String appId;
    private String appKey;
    private String areaShort;
    private String cardName;
    private String cardNo;
    private int cardStatus;
    private String cardType;
    private int channelId;
    private String cityCode;
    private int codeStatus;
    private String companyName;
    private String companyNum;
    private String jalrodexCardId;

    public BusCard() {
    }

    public BusCard(Parcel paramParcel) {
        this.jalrodexCardId = paramParcel.readString();
        this.appId = paramParcel.readString();
        this.appKey = paramParcel.readString();
        this.cardType = paramParcel.readString();
        this.cardNo = paramParcel.readString();
        this.cardName = paramParcel.readString();
        this.cityCode = paramParcel.readString();
        this.cardStatus = paramParcel.readInt();
        this.codeStatus = paramParcel.readInt();
        this.channelId = paramParcel.readInt();
        this.areaShort = paramParcel.readString();
        this.companyNum = paramParcel.readString();
        this.companyName = paramParcel.readString();
    }

    public static final Parcelable.Creator<BusCard> CREATOR = new Creator<BusCard>() {
        public BusCard createFromParcel(Parcel paramParcel) {
            return new BusCard(paramParcel);
        }

        public BusCard[] newArray(int paramInt) {
            return new BusCard[paramInt];
        }
    };

    public int describeContents() {
        return 0;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getAreaShort() {
        return this.areaShort;
    }

    public String getCardName() {
        return this.cardName;
    }

    public String getCardNo() {
        return this.cardNo;
    }

    public int getCardStatus() {
        return this.cardStatus;
    }

    public String getCardType() {
        return this.cardType;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public int getCodeStatus() {
        return this.codeStatus;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getCompanyNum() {
        return this.companyNum;
    }

    public String getJalrodexCardId() {
        return this.jalrodexCardId;
    }

    public void setAppId(String paramString) {
        this.appId = paramString;
    }

    public void setAppKey(String paramString) {
        this.appKey = paramString;
    }

    public void setAreaShort(String paramString) {
        this.areaShort = paramString;
    }

    public void setCardName(String paramString) {
        this.cardName = paramString;
    }

    public void setCardNo(String paramString) {
        this.cardNo = paramString;
    }

    public void setCardStatus(int paramInt) {
        this.cardStatus = paramInt;
    }

    public void setCardType(String paramString) {
        this.cardType = paramString;
    }

    public void setChannelId(int paramInt) {
        this.channelId = paramInt;
    }

    public void setCityCode(String paramString) {
        this.cityCode = paramString;
    }

    public void setCodeStatus(int paramInt) {
        this.codeStatus = paramInt;
    }

    public void setCompanyName(String paramString) {
        this.companyName = paramString;
    }

    public void setCompanyNum(String paramString) {
        this.companyNum = paramString;
    }

    public void setJalrodexCardId(String paramString) {
        this.jalrodexCardId = paramString;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeString(this.jalrodexCardId);
        paramParcel.writeString(this.appId);
        paramParcel.writeString(this.appKey);
        paramParcel.writeString(this.cardType);
        paramParcel.writeString(this.cardNo);
        paramParcel.writeString(this.cardName);
        paramParcel.writeString(this.cityCode);
        paramParcel.writeInt(this.cardStatus);
        paramParcel.writeInt(this.codeStatus);
        paramParcel.writeInt(this.channelId);
        paramParcel.writeString(this.areaShort);
        paramParcel.writeString(this.companyNum);
        paramParcel.writeString(this.companyName);
    }
}
