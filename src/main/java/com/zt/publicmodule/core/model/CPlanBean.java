/*
 * Holds two strings, date and seating, stored exactly as set and null until set, with no parsing
 * or checks.
 */
package com.zt.publicmodule.core.model;

public class CPlanBean {

    private String date;
    private String seating;

    public String getDate() {
        return date;
    }

    public String getSeating() {
        return seating;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSeating(String seating) {
        this.seating = seating;
    }
}
