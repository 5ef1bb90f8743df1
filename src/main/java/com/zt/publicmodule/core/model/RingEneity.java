package com.zt.publicmodule.core.model;

/**
 * One ringtone offered for the arrival reminder: its title and the uri or path to play.
 */
public class RingEneity {
    private String title;
    private String data;

    /**
     * Both fields are set once here and have no setters.
     */
    public RingEneity(String title, String data) {
        this.title = title;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }
}
