package com.zt.publicmodule.core.model;

import java.util.List;

/**
 * The app's info pages (protocol, privacy, help …) as AppPrefs keeps them.
 */
public class AppInfoResult {
    private List<AppInfo> data;

    /**
     * Null when nothing filled data; no empty list is put in its place.
     */
    public List<AppInfo> getData() {
        return data;
    }
}
