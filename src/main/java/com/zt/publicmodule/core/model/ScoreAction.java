/*
 * A data holder for one score-page entry that setters fill. Name, icons, picture, link, time and
 * type can be read back, while id, sort and typeName can only be written. It implements neither
 * Serializable nor Parcelable, so it can't be put into an Intent or Bundle as one.
 */
package com.zt.publicmodule.core.model;

/**
 * An entry of the score page: a scored action (type 1) or an offer, with its icon, picture and link.
 */
public class ScoreAction {
    private int id;
    private String createTime;
    private String ico;
    private String imagePath;
    private String name;
    /**
     * Written only; nothing here orders entries by it.
     */
    private int sort;
    /**
     * An int, so it is 0 until set, which is not the type 1 of a scored action.
     */
    private int type;
    private String typeName;
    private String url;

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
