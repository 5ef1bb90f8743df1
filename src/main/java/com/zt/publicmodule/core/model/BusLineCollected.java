/*
 * Stores one saved bus line with the stop it is tied to and per-entry settings such as
 * earilierStop, vibrationCounts, soundPath, soundName, ringId, phone, order and a service switch.
 * It also keeps a nested BusLine, coordinates as doubles, refresh bookkeeping and two int markers,
 * upload and isDeleted. Parceling in both directions goes through ParcelableUtil, so this class
 * sets no parcel layout of its own.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zt.publicmodule.core.util.ParcelableUtil;

/**
 * 收藏的公交线路
 */
public class BusLineCollected implements Parcelable {
    private String cityCode;// 城市ID
    private String lineName;// 线路名称
    private String lineId;// 线路ID
    private String isInnerRing;
    private BusLine busLine;
    /**
     * Primitive doubles default to 0.0, so an unset location reads as 0.0, 0.0 instead of null.
     */
    private double jingdu;// 经度
    private double weidu;// 纬度
    private String currentStopName;
    private String endStopName;
    private String stopId;// 站点id
    /**
     * Starts as the string "-4" instead of null, as stopNum does, so getNearBus and getStopNum
     * return "-4" until their setters run.
     */
    private String nearBus = "-4";
    private String lastQueryTime;// 上次刷新时间
    /**
     * Changes only through setQueryTimes; nothing in this class counts queries itself.
     */
    private int queryTimes;// 请求次数
    private int earilierStop;// 提前站
    private int vibrationCounts;// 震动次数
    private String soundPath;// 声音路径
    private String phone;
    private String ringId;
    /**
     * upload and isDeleted are int flags that start at 0; nothing here limits them to 0 and 1, so
     * any int can be stored.
     */
    private int upload = 0;
    private int isDeleted = 0;
    /**
     * A plain int that defaults to 0, so unsorted entries all tie at 0 until setOrder is called.
     */
    private int order;// 排序
    private String stopNum = "-4";
    private String soundName;// 声音名称
    /**
     * An int here, while BusEntity stores direction as a String, so values must be converted when
     * copying between the two.
     */
    private int direction;// 公交站站点方向
    /**
     * Read through isOpenService and written through setOpenService, not through a
     * getIsOpenService pair.
     */
    private boolean isOpenService;// 是否开启服务

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getIsInnerRing() {
        return isInnerRing;
    }

    public void setIsInnerRing(String isInnerRing) {
        this.isInnerRing = isInnerRing;
    }

    public BusLine getBusLine() {
        return busLine;
    }

    public void setBusLine(BusLine busLine) {
        this.busLine = busLine;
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

    public String getStopId() {
        return stopId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    /**
     * @return the currentStopName
     */
    public String getCurrentStopName() {
        return currentStopName;
    }

    public void setCurrentStopName(String currentStopName) {
        this.currentStopName = currentStopName;
    }

    /**
     * @return the endStopName
     */
    public String getEndStopName() {
        return endStopName;
    }

    public void setEndStopName(String endStopName) {
        this.endStopName = endStopName;
    }

    public String getNearBus() {
        return nearBus;
    }

    public void setNearBus(String nearBus) {
        this.nearBus = nearBus;
    }

    public String getLastQueryTime() {
        return lastQueryTime;
    }

    public void setLastQueryTime(String lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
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

    public int getEarilierStop() {
        return earilierStop;
    }

    public void setEarilierStop(int earilierStop) {
        this.earilierStop = earilierStop;
    }

    public int getVibrationCounts() {
        return vibrationCounts;
    }

    public void setVibrationCounts(int vibrationCounts) {
        this.vibrationCounts = vibrationCounts;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRingId() {
        return ringId;
    }

    public void setRingId(String ringId) {
        this.ringId = ringId;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isOpenService() {
        return isOpenService;
    }

    public void setOpenService(boolean isOpenService) {
        this.isOpenService = isOpenService;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getStopNum() {
        return stopNum;
    }

    public void setStopNum(String stopNum) {
        this.stopNum = stopNum;
    }

    /**
     * @return the soundName
     */
    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    /**
     * @return the direction
     */
    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeToParcel(this, dest, flags);
    }

    /**
     * Must keep the exact name CREATOR and stay public static, because Android looks it up by that
     * name to rebuild a BusLineCollected from a Parcel.
     */
    public static final Parcelable.Creator<BusLineCollected> CREATOR = ParcelableUtil
            .createCreator(BusLineCollected.class);
}
