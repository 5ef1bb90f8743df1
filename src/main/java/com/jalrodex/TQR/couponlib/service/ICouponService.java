/*
 * Declares the coupon operations the library offers, each taking request params as a JSONObject, a
 * Type describing the expected body and a BodyCallBack that receives the outcome.
 */
package com.jalrodex.TQR.couponlib.service;

import com.jalrodex.TQR.couponlib.api.BodyCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Implemented by CouponService; the sdkPublicKey parameter appears only on the purchase and refund
 * methods, whose successful responses pass through DataVerificationUtils before reaching the
 * callback.
 */
public interface ICouponService {
    /**
     * In CouponService this issues a GET to /payChannel/payList.
     */
    void getSalePriceService(JSONObject params, Type type, BodyCallBack bodyCallBack);

    /**
     * Takes no request handle and reports nothing back; CouponService forwards it to
     * CommonRepo.remoteCancelHttp on the shared instance.
     */
    void cancelHttp();

    /**
     * 通过活动ID获取活动详情
     */
    void getActivityDetailByIdService(JSONObject params, Type type, BodyCallBack bodyCallBack);

    /**
     * 获取活动列表
     */
    void getActivityListService(JSONObject params, Type type, BodyCallBack bodyCallBack);

    /**
     * 获取一个优惠券ID
     */
    void getCouponIdByCheckService(JSONObject params, Type type, BodyCallBack bodyCallBack);

    /**
     * 拿到组卷模板中，优惠券模板的ID
     */
    void getCouponIdByGroupService(JSONObject params, Type type, BodyCallBack bodyCallBack);

    /**
     * 获取优惠券列表
     */
    void getCouponsListService(JSONObject params, Type type, BodyCallBack bodyCallBack);

    /**
     * 退款组卷
     */
    void groupCouponRefundService(JSONObject params, String sdkPublicKey, Type type, BodyCallBack bodyCallBack);

    /**
     * 获取优惠券 特价信息（活动）
     */
    void praiseCouponByUserIdService(JSONObject params, Type type, BodyCallBack bodyCallBack);

    /**
     * 购买优惠券
     */
    void purchaseCouponsService(JSONObject params, String sdkPublicKey, Type type, BodyCallBack bodyCallBack);

    /**
     * 购买记录
     */
    void purchaseRecordService(JSONObject params, Type type, BodyCallBack bodyCallBack);

    /**
     * 根据用户返回 可购券详情
     */
    void queryCouponForQualificationsService(JSONObject params, Type type, BodyCallBack bodyCallBack);

    /**
     * 查询自己是否有组卷 图标
     */
    void queryCouponListOrIconService(JSONObject params, Type type, BodyCallBack bodyCallBack);

    /**
     * 所有拼团组卷列表
     */
    void queryCouponListService(JSONObject params, Type type, BodyCallBack bodyCallBack);

    /**
     * 获取个人组卷模板信息
     */
    void queryGroupTemplateInfoService(JSONObject params, Type type, BodyCallBack bodyCallBack);

    /**
     * 获取用户中心组卷模版
     */
    void queryGroupTemplateService(JSONObject params, Type type, BodyCallBack bodyCallBack);

    /**
     * 我的优惠券点击查看详情
     */
    void queryMineCouponDetailService(JSONObject params, Type type, BodyCallBack bodyCallBack);

    /**
     * 组卷更多规则
     */
    void queryQroupTemplateRuleService(JSONObject params, Type type, BodyCallBack bodyCallBack);

    /**
     * 查询模版信息
     */
    void queryTemplateInfoService(JSONObject params, Type type, BodyCallBack bodyCallBack);

}
