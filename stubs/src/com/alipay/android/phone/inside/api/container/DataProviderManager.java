package com.alipay.android.phone.inside.api.container;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 * No tiny-app container runs in this app, so there is no tiny-app info provider.
 */
public class DataProviderManager {

    private static final DataProviderManager INSTANCE = new DataProviderManager();

    public static DataProviderManager getInstance() {
        return INSTANCE;
    }

    public ITinyAppInfoProvider getTinyAppInfoProvider() {
        return null;
    }
}
