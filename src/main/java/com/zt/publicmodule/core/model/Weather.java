/*
 * Mutable holder for one parsed weather result: a city name, several string readings, a list of
 * Forecase entries, a suggestion text and the yesterdayObject JSON kept unparsed. Setters store
 * what they are given without checks, and getters return the stored references.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

import org.json.JSONObject;

public class Weather {
    private String aqi;
    private String cityName;
    private String currentWenDu;
    /**
     * Null until setList runs; getList hands out this same list, so changes made through it are
     * seen by every holder of this Weather.
     */
    private List<Forecase> list;
    private String suggestStr;
    private JSONObject yesterdayObject;

    public String getAqi() {
        return aqi;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCurrentWenDu() {
        return currentWenDu;
    }

    public List<Forecase> getList() {
        return list;
    }

    public String getSuggestStr() {
        return suggestStr;
    }

    public JSONObject getYesterdayObject() {
        return yesterdayObject;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCurrentWenDu(String currentWenDu) {
        this.currentWenDu = currentWenDu;
    }

    public void setList(List<Forecase> list) {
        this.list = list;
    }

    public void setSuggestStr(String suggestStr) {
        this.suggestStr = suggestStr;
    }

    public void setYesterdayObject(JSONObject yesterdayObject) {
        this.yesterdayObject = yesterdayObject;
    }
}
