/*
 * Retrofit interface that declares the eight coupon endpoints ApiClient calls. Each endpoint takes
 * one request body and returns a call whose reply wraps the listed payload type.
 */
package com.zt.publicmodule.core.net.coupon;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import com.zt.publicmodule.core.net.JalrodexResponseBody;
import com.zt.publicmodule.core.net.bean.BuyCouponRequestBody;
import com.zt.publicmodule.core.net.bean.BuyCouponResponse;
import com.zt.publicmodule.core.net.bean.ChangeStatusRequestBody;
import com.zt.publicmodule.core.net.bean.CouponListRequestBody;
import com.zt.publicmodule.core.net.bean.CouponListResponse;
import com.zt.publicmodule.core.net.bean.CreateQRcodeCheckRequestBody;
import com.zt.publicmodule.core.net.bean.CreateQRcodeCheckResponse;
import com.zt.publicmodule.core.net.bean.IsJoinActivityRequestBody;
import com.zt.publicmodule.core.net.bean.IsJoinActivityResponse;
import com.zt.publicmodule.core.net.bean.OrderDetailRequestBody;
import com.zt.publicmodule.core.net.bean.OrderDetailResponse;
import com.zt.publicmodule.core.net.bean.OrderListRequestBody;
import com.zt.publicmodule.core.net.bean.OrderListResponse;
import com.zt.publicmodule.core.net.bean.SalePriceListRequestBody;
import com.zt.publicmodule.core.net.bean.SalePriceListResponse;

import java.util.List;

/**
 * Each method posts a request body to a path relative to the base URL from CouponBaseApi, and the
 * reply is wrapped in JalrodexResponseBody. Nothing is sent until the returned call is handed a
 * callback.
 */
public interface CouponService {
    /**
     * Paths have no leading slash, so Retrofit appends them to any path already in the base URL
     * instead of replacing it. ApiClient pages this endpoint with a fixed size of 20.
     */
    @POST("coupon/orderList")
    Call<JalrodexResponseBody<List<OrderListResponse>>> orderList(@Body OrderListRequestBody body);

    @POST("coupon/isJoinActivity")
    Call<JalrodexResponseBody<IsJoinActivityResponse>> isJoinActivity(@Body IsJoinActivityRequestBody body);
    /**
     * Its reply carries the order and gateway order numbers, the same pair that changeStatus
     * accepts.
     */
    @POST("coupon/buyCoupon")
    Call<JalrodexResponseBody<BuyCouponResponse>> buyCoupon(@Body BuyCouponRequestBody body);

    /**
     * The reply payload is a bare string rather than an object.
     */
    @POST("coupon/changeStatus")
    Call<JalrodexResponseBody<String>> changeStatus(@Body ChangeStatusRequestBody body);

    /**
     * The reply holds only a flag string.
     */
    @POST("coupon/createQRcodeCheck")
    Call<JalrodexResponseBody<CreateQRcodeCheckResponse>> createQRcodeCheck(@Body CreateQRcodeCheckRequestBody body);

    /**
     * Returns a list of price options, and ApiClient always asks for a sale count of 1.
     */
    @POST("coupon/salePriceList")
    Call<JalrodexResponseBody<List<SalePriceListResponse>>> salePriceList(@Body SalePriceListRequestBody body);

    /**
     * The caller chooses the page and page size and passes them through ApiClient unchanged.
     */
    @POST("coupon/couponList")
    Call<JalrodexResponseBody<List<CouponListResponse>>> couponList(@Body CouponListRequestBody body);

    /**
     * The reply type is OrderDetailResponse, not DiscountOrderDetailResponse.
     */
    @POST("coupon/orderDetail")
    Call<JalrodexResponseBody<OrderDetailResponse>> orderDetail(@Body OrderDetailRequestBody body);
}
