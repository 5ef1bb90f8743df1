/*
 * Plain holder for a group of Ad entries with the strings close, code and cid; it has no parceling
 * or logic, and every field, the list included, stays null until its setter is called.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

/**
 * 普通广告公告实体
 *
 */
public class AdNormal {

    private String close;
    private String code;
    private String cid;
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

    public String getCode() {
        return code;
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

    public void setCode(String code) {
        this.code = code;
    }


}
