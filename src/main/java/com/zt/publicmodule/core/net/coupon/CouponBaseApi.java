/*
 * Supplies BaseApi with the coupon base URL, which it reads from ApiConstants each time it is
 * called.
 */
package com.zt.publicmodule.core.net.coupon;

import com.zt.publicmodule.core.net.BaseApi;
import com.zt.wbus.config.ApiConstants;

public class CouponBaseApi extends BaseApi {
    @Override
    public String getBaseUrl() {
        return ApiConstants.baseUrl;
    }
}
