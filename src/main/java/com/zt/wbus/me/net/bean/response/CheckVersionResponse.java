package com.zt.wbus.me.net.bean.response;

import java.io.Serializable;

/**
 * The server's answer to user/updateVersion: whether a newer version than the one sent is out,
 * and where to get it.
 */
public class CheckVersionResponse implements Serializable {
    /**
     * There are no setters or constructor, so the fields can only be filled by deserialisation.
     * Otherwise they read false and null.
     */
    private boolean needUpdate;
    private boolean forceUpdate;
    private String versionName;
    private String content;
    private String url;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
