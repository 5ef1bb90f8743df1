package com.alipay.android.phone.inside.common.info;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 * The app is registered with no Alipay Inside product, so it has no product id.
 */
public class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getProductId() {
        return null;
    }
}
