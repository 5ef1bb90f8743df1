/*
 * Carries one bus card's account, card and company details, and can be passed between Android
 * components as a Parcel or written with Java serialization. The Parcel constructor and
 * writeToParcel must handle the thirteen fields in the same order and with the same types, because
 * a Parcel holds values by position only. CREATOR is the hook Android uses to rebuild instances
 * from that stream.
 */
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
    /**
     * Held as an int here, while the open-card responses carry their status as a String.
     */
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

    /**
     * Reads values back in writeToParcel's exact order: seven strings, then cardStatus, codeStatus
     * and channelId as ints, then three more strings. Moving, adding or removing a read here
     * without the matching write fills every later field from the wrong slot.
     */
    public BusCard(Parcel in) {
        this.jalrodexCardId = in.readString();
        this.appId = in.readString();
        this.appKey = in.readString();
        this.cardType = in.readString();
        this.cardNo = in.readString();
        this.cardName = in.readString();
        this.cityCode = in.readString();
        this.cardStatus = in.readInt();
        this.codeStatus = in.readInt();
        this.channelId = in.readInt();
        this.areaShort = in.readString();
        this.companyNum = in.readString();
        this.companyName = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a card from a Parcel and newArray to allocate
     * typed arrays; for example, newArray(3) gives three null slots.
     */
    public static final Parcelable.Creator<BusCard> CREATOR = new Creator<BusCard>() {
        public BusCard createFromParcel(Parcel in) {
            return new BusCard(in);
        }

        public BusCard[] newArray(int size) {
            return new BusCard[size];
        }
    };

    /**
     * Returns zero because the Parcel carries only strings and ints, with no file descriptors.
     */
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

    public void setAppId(String value) {
        this.appId = value;
    }

    public void setAppKey(String value) {
        this.appKey = value;
    }

    public void setAreaShort(String value) {
        this.areaShort = value;
    }

    public void setCardName(String value) {
        this.cardName = value;
    }

    public void setCardNo(String value) {
        this.cardNo = value;
    }

    public void setCardStatus(int value) {
        this.cardStatus = value;
    }

    public void setCardType(String value) {
        this.cardType = value;
    }

    public void setChannelId(int value) {
        this.channelId = value;
    }

    public void setCityCode(String value) {
        this.cityCode = value;
    }

    public void setCodeStatus(int value) {
        this.codeStatus = value;
    }

    public void setCompanyName(String value) {
        this.companyName = value;
    }

    public void setCompanyNum(String value) {
        this.companyNum = value;
    }

    public void setJalrodexCardId(String value) {
        this.jalrodexCardId = value;
    }

    /**
     * The order here is the wire layout: jalrodexCardId first, the three ints right after
     * cityCode, and companyName last. flags is not used, and a null string is written as Parcel's
     * null marker, so it reads back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jalrodexCardId);
        dest.writeString(this.appId);
        dest.writeString(this.appKey);
        dest.writeString(this.cardType);
        dest.writeString(this.cardNo);
        dest.writeString(this.cardName);
        dest.writeString(this.cityCode);
        dest.writeInt(this.cardStatus);
        dest.writeInt(this.codeStatus);
        dest.writeInt(this.channelId);
        dest.writeString(this.areaShort);
        dest.writeString(this.companyNum);
        dest.writeString(this.companyName);
    }
}
