/*
 * Plain holder for a group of Ad entries tied to a place, given by the strings jingdu, weidu and
 * radius, plus cid and close; every field stays null until it is set.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

/**
 * 位置广告公告实体
 *
 */
public class AdLocation {
    private String jingdu;
    private String weidu;
    private String cid;
    private String close;
    /**
     * Kept as a String here, while AdType keeps radius as an int, so moving a value between the
     * two needs a conversion.
     */
    private String radius;
    private List<Ad> ad;

    public List<Ad> getAd() {
        return ad;
    }

    public String getCid() {
        return cid;
    }

    public String getClose() {
        return close;
    }

    public String getJingdu() {
        return jingdu;
    }

    public String getRadius() {
        return radius;
    }

    public String getWeidu() {
        return weidu;
    }


    public void setAd(List<Ad> ad) {
        this.ad = ad;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setJingdu(String jingdu) {
        this.jingdu = jingdu;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setWeidu(String weidu) {
        this.weidu = weidu;
    }
}
