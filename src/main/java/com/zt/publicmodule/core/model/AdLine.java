/*
 * Plain holder for a group of Ad entries with the strings no, cid and close; it has no parceling
 * or logic, and every field stays null until its setter is called.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

/**
 * 线路公告通知实体
 *
 */
public class AdLine {
    private String no;
    private String cid;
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

    public String getNo() {
        return no;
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

    public void setNo(String no) {
        this.no = no;
    }


}
