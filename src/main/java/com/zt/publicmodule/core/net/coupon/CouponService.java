package com.zt.publicmodule.core.net.coupon;

import a.b_2;
import a.b.a_2;
import a.b.o;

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
     * The order list comes back as a JSON array of orders, so the payload type is a List rather
     * than a single object.
     */
    @o(a = "coupon/orderList")
    b_2<JalrodexResponseBody<List<OrderListResponse>>> orderList(@a_2 OrderListRequestBody body);

    @o(a = "coupon/isJoinActivity")
    b_2<JalrodexResponseBody<IsJoinActivityResponse>> isJoinActivity(@a_2 IsJoinActivityRequestBody body);
    @o(a = "coupon/buyCoupon")
    b_2<JalrodexResponseBody<BuyCouponResponse>> buyCoupon(@a_2 BuyCouponRequestBody body);

    /**
     * The payload for a status change is a plain String, not a bean, so it must match whatever the
     * server puts in the body.
     */
    @o(a = "coupon/changeStatus")
    b_2<JalrodexResponseBody<String>> changeStatus(@a_2 ChangeStatusRequestBody body);

    @o(a = "coupon/createQRcodeCheck")
    b_2<JalrodexResponseBody<CreateQRcodeCheckResponse>> createQRcodeCheck(@a_2 CreateQRcodeCheckRequestBody body);

    /**
     * Price options come back as a list. ApiClient always asks with a sale count of one, and
     * buyCoupon takes a single entry from this list.
     */
    @o(a = "coupon/salePriceList")
    b_2<JalrodexResponseBody<List<SalePriceListResponse>>> salePriceList(@a_2 SalePriceListRequestBody body);

    @o(a = "coupon/couponList")
    b_2<JalrodexResponseBody<List<CouponListResponse>>> couponList(@a_2 CouponListRequestBody body);

    @o(a = "coupon/orderDetail")
    b_2<JalrodexResponseBody<OrderDetailResponse>> orderDetail(@a_2 OrderDetailRequestBody body);
}
