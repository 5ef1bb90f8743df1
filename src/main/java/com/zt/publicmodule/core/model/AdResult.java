/*
 * Top-level container that gathers five lists: plain Ad entries and the grouped AdLocation,
 * AdNormal, AdStop and AdLine records, each of which holds its own Ad list.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

/**
 * 资讯公告接口返回实体
 */
public class AdResult {
    private List<Ad> ad;//全局广告列表
    private List<AdLocation> location;//位置广告列表
    private List<AdNormal> normal;//普通广告列表
    private List<AdStop> stop;//站点广告列表
    private List<AdLine> line;//线路通知广告列表


    public List<Ad> getAd() {
        return ad;
    }

    public List<AdLine> getLine() {
        return line;
    }

    public List<AdLocation> getLocation() {
        return location;
    }

    public List<AdNormal> getNormal() {
        return normal;
    }

    public List<AdStop> getStop() {
        return stop;
    }

    public void setAd(List<Ad> ad) {
        this.ad = ad;
    }


    public void setLine(List<AdLine> line) {
        this.line = line;
    }

    public void setLocation(List<AdLocation> location) {
        this.location = location;
    }

    public void setNormal(List<AdNormal> normal) {
        this.normal = normal;
    }

    public void setStop(List<AdStop> stop) {
        this.stop = stop;
    }

    /**
     * Leaves every list null rather than empty, so readers must check each getter's result for
     * null before iterating.
     */
    public AdResult() {

    }

}
