/*
 * Plain holder of two strings, set by the constructor and replaceable through the setters; it is
 * not Serializable.
 */
package com.zt.publicmodule.core.net.bean;

public class FavoritesEntity {
    private String l;
    private String s;

    public FavoritesEntity(String l, String s) {
        this.l = l;
        this.s = s;
    }

    public String getL() {
        return l;
    }

    public String getS() {
        return s;
    }

    public void setL(String l) {
        this.l = l;
    }

    public void setS(String s) {
        this.s = s;
    }
}
