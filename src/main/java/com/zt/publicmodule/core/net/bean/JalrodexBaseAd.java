/*
 * Describes one ad entry with typed values: int type and flag, long id and times, plus text fields
 * for image, link, title and code. It is Serializable, so it can be passed whole between
 * components. GetAdResponse groups these entries into its six lists.
 */
package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;

public class JalrodexBaseAd implements Serializable {

    /**
     * An int, so an absent value reads as 0 rather than null.
     */
    private int adTypeId;
    private String bannerImageUrl;
    private String code;
    /**
     * A long, so an entry without a time gets 0 instead of null; callers can't tell a missing
     * value from a zero value.
     */
    private long createTime;
    private String description;
    private String detailUrl;
    /**
     * Read through asEnable; the raw int is also exposed through getEnable and setEnable.
     */
    private int enable;
    private long id;
    /**
     * The field name keeps this spelling, and so do its accessors; Gson matches the JSON key of
     * the same spelling.
     */
    private int indexNumer;
    private String title;
    private long updateTime;
    private String jalrodexAppId;

    /**
     * True only when enable is exactly 1, so 0, 2, -1 and an unset field (int default 0) all give
     * false.
     */
    public boolean asEnable() {
        return enable == 1;
    }

    public int getAdTypeId() {
        return adTypeId;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getEnable() {
        return enable;
    }

    public long getId() {
        return id;
    }

    public int getIndexNumer() {
        return indexNumer;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getJalrodexAppId() {
        return jalrodexAppId;
    }

    public void setAdTypeId(int adTypeId) {
        this.adTypeId = adTypeId;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndexNumer(int indexNumer) {
        this.indexNumer = indexNumer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setJalrodexAppId(String jalrodexAppId) {
        this.jalrodexAppId = jalrodexAppId;
    }
}
