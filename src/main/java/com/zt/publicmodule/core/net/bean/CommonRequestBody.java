/*
 * Base request body that stamps each request with the current login data, the push registration
 * id, app identifiers, the request time, device and build details, and the distribution channel.
 * The no-argument constructor gathers all of these, so any subclass holds the values as they were
 * at construction time. A body built long before it is sent therefore carries an old timestamp and
 * an old login state. Session data comes from UserSession, device data from DeviceInfo, and the
 * channel from the installed package through ChannelReaderUtil. Setters let callers overwrite any
 * field afterwards.
 */
package com.zt.publicmodule.core.net.bean;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.leon.channel.helper.ChannelReaderUtil;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.util.DeviceInfo;
import com.zt.publicmodule.core.util.UserSession;

import java.io.Serializable;

public class CommonRequestBody implements Serializable {
    /**
     * The three login fields default to empty strings, so a logged-out body holds empty values
     * here rather than null.
     */
    private String loginAccountId = "";
    private String loginToken = "";
    private String loginName = "";
    private String pushToken;
    private String jalrodexAppId;
    private String appKey;
    /**
     * Milliseconds since the epoch, set from System.currentTimeMillis in the constructor.
     */
    private Long timeRequest;
    private String phoneVersion;
    private String phoneModel;
    private String versionName;
    private String versionCode;
    /**
     * The constructor never sets this field, so it stays null unless setChannelId is called; the
     * constructor fills only channelName.
     */
    private Integer channelId;
    private String channelName;
    private String phoneManufacturer;
    private String deviceId;
    private Integer deviceType;

    public CommonRequestBody() {
        // Only a logged-in session replaces the empty defaults. The account id, token and name all
        // come from the same UserSession singleton.
        if(UserSession.getInstance().isLoggedIn()){
            loginAccountId = UserSession.getInstance().getLoginAccount().getLoginAccountId();
            loginToken = UserSession.getInstance().getLoginToken();
            loginName = UserSession.getInstance().getLoginAccount().getLoginName();
        }
        // This lookup and the channel lookup below both get the application from AppInitializer.
        pushToken = JPushInterface.getRegistrationID(AppInitializer.getApplication());
        // Both app identifiers are set to the same fixed string literal.
        jalrodexAppId = "YOUR_APP_KEY";
        appKey =  "YOUR_APP_KEY";
        timeRequest = System.currentTimeMillis();
        deviceId = DeviceInfo.getDeviceId();
        versionName = DeviceInfo.getVersionName();
        versionCode = DeviceInfo.getVersionCode();
        phoneVersion = DeviceInfo.getPhoneVersion();
        phoneModel = DeviceInfo.getPhoneModel();
        phoneManufacturer = DeviceInfo.getPhoneManufacturer();
        // Device type is fixed at 1 for every body built here.
        deviceType = 1;
        // fall back to a default channel when the package carries none
        String channel = ChannelReaderUtil.getChannel(AppInitializer.getApplication());
        // TextUtils.isEmpty treats both null and an empty string as missing, so either one
        // produces the name default.
        channelName = !TextUtils.isEmpty(channel)?channel:"default";

    }

    public String getAppKey() {
        return appKey;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public String getLoginAccountId() {
        return loginAccountId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getPhoneManufacturer() {
        return phoneManufacturer;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public String getPushToken() {
        return pushToken;
    }

    public Long getTimeRequest() {
        return timeRequest;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getJalrodexAppId() {
        return jalrodexAppId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setLoginAccountId(String loginAccountId) {
        this.loginAccountId = loginAccountId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setPhoneManufacturer(String phoneManufacturer) {
        this.phoneManufacturer = phoneManufacturer;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setTimeRequest(Long timeRequest) {
        this.timeRequest = timeRequest;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setJalrodexAppId(String jalrodexAppId) {
        this.jalrodexAppId = jalrodexAppId;
    }

}
