/*
 * Lazily created singleton that wraps the coupon endpoints. Each method builds a request body,
 * fills a few fields from its arguments or from fixed values, and enqueues the matching
 * CouponService call with the caller's callback. Results therefore arrive asynchronously through
 * that callback, and the methods return nothing. The constructor creates the service proxy once
 * from CouponBaseApi's Retrofit instance, and all calls share it. The request bodies built here,
 * such as the purchase and status change bodies, pick up the common login and device fields when
 * the method runs.
 */
package com.zt.publicmodule.core.net.coupon;

import com.zt.publicmodule.core.net.JalrodexCallback;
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

public class ApiClient {

    private CouponService api;
    private static ApiClient instance;

    /**
     * The constructor is package-private, so code outside this package must go through
     * getInstance. Each new client builds its own CouponBaseApi and service proxy.
     */
    ApiClient() {
        CouponBaseApi baseApi = new CouponBaseApi();
        api = baseApi.getRetrofit().create(CouponService.class);
    }

    public static ApiClient getInstance() {
        // The second check inside the lock stops a thread that waited for the lock from building
        // another client after the first thread has already built one.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * The numbers argument becomes the page number, and the page size is fixed at 20 whatever the
     * caller wants.
     */
    public void getOrderList(final JalrodexCallback<List<OrderListResponse>> callback, int numbers) {
        OrderListRequestBody body = new OrderListRequestBody();
        body.setPage(numbers);
        body.setPageSize(20);
        api.orderList(body).enqueue(callback);
    }
    /**
     * Both activity and salePriceListResponse must be non-null, because their getters are called
     * right away. The buy number is fixed at 1.
     */
    public void buyCoupon(final JalrodexCallback<BuyCouponResponse> callback, IsJoinActivityResponse activity,SalePriceListResponse salePriceListResponse) {
        BuyCouponRequestBody body = new BuyCouponRequestBody();
        body.setActivityId(activity.getActivityId());
        body.setBuyNumber(1);
        Double salePrice = Double.valueOf(salePriceListResponse.getSalePrice());
        // amount is sent in cents
        body.setTranAmt((int) Math.round(salePrice*100));
        body.setPayChannelId(salePriceListResponse.getPayChannelId());
        body.setIconUrl(activity.getIconUrl());
        api.buyCoupon(body).enqueue(callback);
    }
    /**
     * Sends only the activity id. The IsJoinActivityResponse it returns is the type that buyCoupon
     * later reads for the activity id and icon URL.
     */
    public void isJoinActivity(final JalrodexCallback<IsJoinActivityResponse> callback,String activityId) {
        IsJoinActivityRequestBody body = new IsJoinActivityRequestBody();
        body.setActivityId(activityId);
        api.isJoinActivity(body).enqueue(callback);
    }

    /**
     * Posts the order number and gateway order number together, and the reply payload is a plain
     * string.
     */
    public void changeStatus(final JalrodexCallback<String> jalrodexCallback,String orderNo , String gatewayOrderNo){
        ChangeStatusRequestBody body = new ChangeStatusRequestBody();
        body.setOrderNo(orderNo);
        body.setGatewayOrderNo(gatewayOrderNo);
        api.changeStatus(body).enqueue(jalrodexCallback);
    }

    /**
     * Unlike the other methods here, this one takes the card id before the callback.
     */
    public void createQRcodeCheck(String cardId,final JalrodexCallback<CreateQRcodeCheckResponse> jalrodexCallback){
        CreateQRcodeCheckRequestBody body = new CreateQRcodeCheckRequestBody();
        body.setCardId(cardId);
        api.createQRcodeCheck(body).enqueue(jalrodexCallback);
    }
    public void getSalePriceList(final JalrodexCallback<List<SalePriceListResponse>> jalrodexCallback,String activityId) {
        SalePriceListRequestBody body = new SalePriceListRequestBody();
        body.setActivityId(activityId);
        // The sale count is fixed at the string 1, which matches the single unit that buyCoupon
        // orders.
        body.setSaleNum("1");
        api.salePriceList(body).enqueue(jalrodexCallback);

    }

    /**
     * Page and pageSize are boxed and passed through unchanged, so a null reaches the body as
     * null. Unlike getOrderList, the caller chooses the page size here.
     */
    public void getCouponList(final JalrodexCallback<List<CouponListResponse>> jalrodexCallback,String couponType, Integer page, Integer pageSize) {
        CouponListRequestBody body = new CouponListRequestBody();
        body.setCouponType(couponType);
        body.setPage(page);
        body.setPageSize(pageSize);
        api.couponList(body).enqueue(jalrodexCallback);

    }

    public void getOrderDetail(final JalrodexCallback<OrderDetailResponse> jalrodexCallback,String orderNo) {
        OrderDetailRequestBody body = new OrderDetailRequestBody();
        body.setOrderNo(orderNo);
        api.orderDetail(body).enqueue(jalrodexCallback);

    }

}
