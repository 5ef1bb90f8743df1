/*
 * Plain holder for three strings: a detail URL, and the id and type of the item it belongs to; all
 * stay null until set, and nothing checks their values.
 */
package com.zt.publicmodule.core.model;

/*****
 * App信息（包含跳转url以及 唯一标识、类型）
 *
 */
public class AppInfo {
    private String detailUrl;//  详情
    private String infoId;  //  广告 或 公告 的id
    private String infoType;//   广告  或  公告

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }
}
