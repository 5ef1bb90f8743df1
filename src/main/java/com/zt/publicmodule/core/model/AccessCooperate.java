/*
 * A data holder for one partner entry: setters fill it and the getters return the same values
 * unchanged. id and group can only be written, and displayType can only be read, so displayType
 * stays null unless something sets the field without a setter.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;

/**
 * A partner service entry (life/about pages): name, icon, link and its parameter.
 */
public class AccessCooperate implements Serializable {
    private int id;
    private String name;
    private String link;
    /**
     * Kept apart from link; nothing here joins the two.
     */
    private String param;
    private String group;
    private String iconUrl;
    private String displayType;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDisplayType() {
        return displayType;
    }
}
