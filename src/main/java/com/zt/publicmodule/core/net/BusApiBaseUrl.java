/*
 * Supplies the fixed base URL that BusApiClient builds its Retrofit service from.
 */
package com.zt.publicmodule.core.net;

public class BusApiBaseUrl  extends BaseApi{

    @Override
    public String getBaseUrl() {
        return "https://app.transit.example/app/v2/bus/";
    }
}
