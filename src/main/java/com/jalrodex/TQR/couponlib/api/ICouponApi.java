package com.jalrodex.TQR.couponlib.api;

import com.jalrodex.TQR.couponlib.model.bo.ResultData;
import com.jalrodex.TQR.couponlib.model.info.ResultDataInfo;
import com.jalrodex.TQR.couponlib.model.vo.ActivityDetailBody;
import com.jalrodex.TQR.couponlib.model.vo.ActivityListBody;
import com.jalrodex.TQR.couponlib.model.vo.CommercialTenantBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonDetailBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponForQualificationsBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponIdByCheckBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponListOrIconBody;
import com.jalrodex.TQR.couponlib.model.vo.GroupIdBody;
import com.jalrodex.TQR.couponlib.model.vo.GroupTemplateBody;
import com.jalrodex.TQR.couponlib.model.vo.GroupTemplateRuleBody;
import com.jalrodex.TQR.couponlib.model.vo.MineCouponDetailBody;
import com.jalrodex.TQR.couponlib.model.vo.PurchaseRecordBody;
import com.jalrodex.TQR.couponlib.model.vo.SalePriceBody;
import com.jalrodex.TQR.couponlib.model.vo.TemplateInfoBody;

import java.util.Map;

import org.json.JSONException;

/**
 * This class is strategy model for extendable service interface
 * developers apps can get coupon service through the interface.
 */
public interface ICouponApi {
    
    /**
     * Cancels HTTP request.
     */
    void cancelHttp();
    
    /**
     * 获取所有的活动详情
     *
     * @param pageNo
     * @param pageSize
     */
    void getActivityDetailById(String pageNo, String pageSize, BodyCallBack<ResultData<ActivityDetailBody>> bodyCallBack);
    
    /**
     * 通过userId返回活动列表及详情
     *
     * @param userId
     * @param pageNo
     * @param pageSize
     */
    void getActivityList(String userId, String pageNo, String pageSize, BodyCallBack<ResultData<ActivityListBody>> bodyCallBack);
    
    /**
     * 生成未支付优惠券订单流水号
     *
     * @param userId
     */
    void getCouponIdByCheck(String userId, BodyCallBack<ResultData<CouponIdByCheckBody>> bodyCallBack);
    
    /**
     * 生成成团订单流水号
     *
     * @param userId
     * @param groupCouponId
     */
    void getCouponIdByGroup(String userId, String groupCouponId, BodyCallBack<ResultData<GroupIdBody>> bodyCallBack);
    
    /**
     * 获取购买优惠券签名数据
     *
     * @param userId
     * @param couponIconId
     * @return
     */
    ResultDataInfo getPurchaseCouponsSignData(String userId, String couponIconId);
    
    /**
     * 获取活动商品专属售价
     *
     * @param activityId
     * @param templateId
     */
    void getSalePrice(String activityId, String templateId, BodyCallBack<ResultData<SalePriceBody>> bodyCallBack);
    
    /**
     * 成团券退款签名数据
     *
     * @param userId
     * @param orderNo
     * @return
     */
    ResultDataInfo getgroupCouponRefundSignData(String userId, String orderNo);
    
    
    /**
     * 成团券退款接口
     * 提交成团券退款请求
     *
     * @param params    参数
     * @param signature 签名字符串
     * @param orderNo
     */
    void groupCouponRefund(String params, String signature, String orderNo, BodyCallBack<ResultData<String>> bodyCallBack);
    
    /**
     * 获取用户点赞优惠券列表及详情接口(优惠券点开详情列表)
     *
     * @param userId
     * @param flag
     * @param pageNo
     * @param pageSize
     */
    void praiseCouponByUserId(String userId, String flag, String pageNo, String pageSize, BodyCallBack<ResultData<CommercialTenantBody>> bodyCallBack);
    
    
    /**
     * 购买优惠券接口
     *
     * @param params      购买券去请求参数
     * @param signature   请求数据的签名字段
     * @param orderNo     商户订单号
     * @param templateId  优惠券模板ID
     * @param activityId  优惠券所属的活动ID
     * @param channelId   渠道id
     * @param returnUrl
     * @param bodyCallBack 回调
     */
    void purchaseCoupons(String params, String signature, String orderNo, String templateId, String activityId, String channelId, String returnUrl, BodyCallBack<ResultData<Map<String, Object>>> bodyCallBack);
    
    /**
     * 购买记录
     * 查询优惠券订单购买记录
     *
     * @param userId
     * @param createTime
     * @param pageNo
     * @param pageSize
     */
    void purchaseRecord(String userId, String createTime, String pageNo, String pageSize, BodyCallBack<ResultData<PurchaseRecordBody>> bodyCallBack);
    
    /**
     * 根据VIN查询历史绑定车牌号码
     *
     * @param vin
     */
    void queryCarRecords(String vin, BodyCallBack<ResultData<String>> bodyCallBack);
    
    /**
     * 查询可领取的优惠券列表及详情(优惠券点开详情可领取列表)
     *
     * @param userId
     */
    void queryCouponForQualifications(String userId, BodyCallBack<ResultData<CouponForQualificationsBody>> bodyCallBack);
    
    /**
     * 用户优惠券列表
     *
     * @param userId
     * @param flag
     * @param pageNo
     * @param pageSize
     */
    void queryCouponList(String userId, String flag, String pageNo, String pageSize, BodyCallBack<ResultData<CouponCommonBody>> bodyCallBack) throws JSONException;
    
    /**
     * 查询优惠券列表或图标
     *
     * @param userId
     */
    void queryCouponListOrIcon(String userId, BodyCallBack<ResultData<CouponListOrIconBody>> bodyCallBack);
    
    /**
     * 所有可成团优惠券模板分页查询
     *
     * @param userId
     * @param pageNo
     * @param pageSize
     */
    void queryGroupTemplate(String userId, String flag, String pageNo, String pageSize, BodyCallBack<ResultData<GroupTemplateBody>> bodyCallBack);
    
    /**
     * 根据订单查询该团中的所有团员详细信息
     *
     * @param userId
     * @param groupCouponId
     */
    void queryGroupTemplateInfo(String userId, String groupCouponId, BodyCallBack<ResultData<CouponCommonDetailBody>> bodyCallBack);
    
    /**
     * 查询我的优惠券优惠券详情列表
     *
     * @param userId
     * @param activityId
     * @param templateId
     * @param couponId
     * @param pageNo
     * @param pageSize
     */
    void queryMineCouponDetail(String userId, String activityId, String templateId, String couponId, String pageNo, String pageSize, BodyCallBack<ResultData<MineCouponDetailBody>> bodyCallBack);
    
    /**
     * 查询成团规则
     */
    void queryQroupTemplateRule(BodyCallBack<ResultData<GroupTemplateRuleBody>> bodyCallBack);
    
    /**
     * 根据模板ID获取优惠券模板信息
     *
     * @param userId
     * @param templateId
     * @param activityId
     */
    void queryTemplateInfo(String userId, String templateId, String activityId, BodyCallBack<ResultData<TemplateInfoBody>> bodyCallBack);
    
}
