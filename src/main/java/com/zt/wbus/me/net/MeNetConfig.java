/*
 * Points the inherited Retrofit setup at MeConstants.commonBaseUrl, read on each getBaseUrl call.
 */
package com.zt.wbus.me.net;

import com.zt.publicmodule.core.net.BaseApi;
import com.zt.wbus.me.MeConstants;

/**
 * @description:  配置网络信息
 */
public class MeNetConfig extends BaseApi {

    @Override
    public String getBaseUrl() {
        return MeConstants.commonBaseUrl;
    }

}
