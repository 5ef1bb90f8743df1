/*
 * Plain holder for a group of Ad entries with the strings cid, name and close; like the other
 * grouped records it has no logic, and every field stays null until its setter runs.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

/**
 * 站点广告公告实体
 *
 */
public class AdStop {
    private String cid;
    private String name;
    private String close;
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

    public String getName() {
        return name;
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

    public void setName(String name) {
        this.name = name;
    }

}
