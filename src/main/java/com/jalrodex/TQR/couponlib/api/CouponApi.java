/*
 * Turns each coupon operation's arguments into a JSON request body and hands it, with a Gson Type
 * naming the expected ResultData payload, to an ICouponService that answers through BodyCallBack.
 * Most methods first check their required strings and, if any is empty, call onFailed and send
 * nothing. Two sign-data methods instead return at once a ResultDataInfo holding the request
 * parameters as JSON text and a hex string of the same fields. groupCouponRefund and
 * purchaseCoupons take parameters as JSON text, add signature and fixed fields, and send them. The
 * body and Type are shared instance fields, rebuilt by every call.
 */
package com.jalrodex.TQR.couponlib.api;

import com.google.gson.reflect.TypeToken;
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
import com.jalrodex.TQR.couponlib.service.CouponService;
import com.jalrodex.TQR.couponlib.service.ICouponService;
import com.jalrodex.TQR.couponlib.util.CommonUtil;
import com.jalrodex.TQR.couponlib.util.CouponCode;
import com.jalrodex.TQR.couponlib.util.EmptyUtils;
import com.jalrodex.TQR.couponlib.util.FieldFormatUtil;
import com.jalrodex.TQR.couponlib.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is packaging interface for developers apps
 */

public class CouponApi implements ICouponApi {
    
    /**
     * Sent as groupflag by both groupCouponRefund and purchaseCoupons.
     */
    public static final String DEFAULT_GROUPFLAG = "1";
    /**
     * Sent as isGroup by queryTemplateInfo only.
     */
    public static final String DEFAULT_ISGRGOUP_YES = "1";
    /**
     * Handed to onFailed, or set as the result message of a sign-data call, whenever
     * checkNullValue rejects the arguments; no request is made in that case.
     */
    private static final String PARAMS_EMPTY = "非法参数, 请检查传入的参数是否为空";
    /**
     * Created in the constructor and never replaced; every request method and cancelHttp delegate
     * to it.
     */
    private final ICouponService service;
    
    /**
     * Rebuilt by each request method just before its service call, so the service gets the Type
     * matching the body that the same call built.
     */
    private Type type;
    /**
     * Read once in the constructor from the CouponCode singleton and never reassigned here, so the
     * key must be set before a CouponApi is built; most methods require it and send it as appKey.
     */
    private String mAppKey;
    /**
     * Fixed couponStat value sent by getCouponIdByCheck; callers cannot change it.
     */
    private static final String COUPONSTAT = "2";
    /**
     * Replaced by each method with a fresh object, or one parsed from the caller's params, so no
     * keys carry over between calls.
     */
    private JSONObject jsonObject;
    
    public CouponApi() {
        service = new CouponService();
        mAppKey = CouponCode.getInstance().getAppKey();
    }
    
    /**
     * Checks left to right and returns true at the first value EmptyUtils.isEmpty reports; e.g.
     * ("u1", "", "k") stops at the second value. With no arguments it returns false. Callers treat
     * true as a reason to reject the request.
     */
    private boolean checkNullValue(String... values) {
        for (String value : values)
            if (EmptyUtils.isEmpty(value))
                return true;
        return false;
    }
    
    @Override
    public void cancelHttp() {
        // Delegates fully to the service; this class keeps no request handle of its own.
        service.cancelHttp();
    }
    
    @Override
    public void getActivityDetailById(String pageNo, String pageSize, BodyCallBack<ResultData<ActivityDetailBody>> bodyCallBack) {
        // No required-value check runs here; a null pageNo, pageSize or app key is left out of the
        // body, because org.json's put removes the key when the value is null.
        jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("appKey", mAppKey);
        } catch (JSONException e) {
            // A JSONException here is only printed; the request still goes out with whatever keys
            // were put before it, as in the other builders that follow this pattern.
            e.printStackTrace();
        }
        // The anonymous TypeToken subclass keeps the full generic type
        // ResultData<ActivityDetailBody>, which a class literal would lose, so the service can
        // deserialize the nested body.
        type = new TypeToken<ResultData<ActivityDetailBody>>() {
        }.getType();
        service.getActivityDetailByIdService(jsonObject, type, bodyCallBack);
    }
    
    @Override
    public void getActivityList(String userId, String pageNo, String pageSize, BodyCallBack<ResultData<ActivityListBody>> bodyCallBack) {
        // Only userId and the app key are required; pageNo and pageSize are unchecked, and a null
        // for either is dropped from the body by put.
        if (checkNullValue(userId, mAppKey)) {
            bodyCallBack.onFailed(PARAMS_EMPTY);
            return;
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("appKey", mAppKey);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        type = new TypeToken<ResultData<ActivityListBody>>() {
        }.getType();
        service.getActivityListService(jsonObject, type, bodyCallBack);
    }
    
    @Override
    public void getCouponIdByCheck(String userId, BodyCallBack<ResultData<CouponIdByCheckBody>> bodyCallBack) {
        if (checkNullValue(userId, mAppKey)) {
            bodyCallBack.onFailed(PARAMS_EMPTY);
            return;
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("appKey", mAppKey);
            // couponStat is always the fixed constant, not a caller value.
            jsonObject.put("couponStat", COUPONSTAT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        type = new TypeToken<ResultData<CouponIdByCheckBody>>() {
        }.getType();
        service.getCouponIdByCheckService(jsonObject, type, bodyCallBack);
    }
    
    @Override
    public void getCouponIdByGroup(String userId, String groupCouponId, BodyCallBack<ResultData<GroupIdBody>> bodyCallBack) {
        // All three values are required, including groupCouponId.
        if (checkNullValue(userId, mAppKey, groupCouponId)) {
            bodyCallBack.onFailed(PARAMS_EMPTY);
            return;
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("appKey", mAppKey);
            jsonObject.put("groupCouponId", groupCouponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        type = new TypeToken<ResultData<GroupIdBody>>() {
        }.getType();
        service.getCouponIdByGroupService(jsonObject, type, bodyCallBack);
    }
    
    @Override
    public ResultDataInfo getPurchaseCouponsSignData(String userId, String couponIconId) {
        ResultDataInfo dataInfo = new ResultDataInfo();
        // Failure is reported only through the result message; signParamData and signBodyData stay
        // unset, so callers can test those rather than compare message text.
        if (checkNullValue(userId, mAppKey, couponIconId)) {
            dataInfo.setResultMsg(PARAMS_EMPTY);
            return dataInfo;
        }
        // One timestamp feeds both the JSON params and the hex body so the two agree; calling
        // getFormatDate twice could give different values.
        String tranTime = CommonUtil.getFormatDate();
        // A HashMap has no fixed iteration order, so key order in the serialized JSON is not
        // guaranteed, whereas signBodyData fixes the field order by concatenation.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("couponIconId", couponIconId);
        map.put("appKey", mAppKey);
        map.put("tranTime", tranTime);
        // Joins userId, couponIconId, app key and tranTime in that order with no separator before
        // hex conversion; e.g. userId "u1" and couponIconId "c9" start the string "u1c9", the same
        // start that "u1c" and "9" would give.
        String bodyEncryptData = FieldFormatUtil.stringToHexString(userId + couponIconId + mAppKey + tranTime);
        dataInfo.setResultMsg("购买签名数据成功！");
        // signParamData is JSON object text, the form groupCouponRefund and purchaseCoupons parse
        // as their params argument.
        dataInfo.setSignParamData(JsonUtil.object2Json(map));
        dataInfo.setSignBodyData(bodyEncryptData);
        return dataInfo;
    }
    
    @Override
    public void getSalePrice(String activityId, String templateId, BodyCallBack<ResultData<SalePriceBody>> bodyCallBack) {
        // Requires the app key, activityId and templateId; no userId is involved.
        if (checkNullValue(mAppKey, activityId, templateId)) {
            bodyCallBack.onFailed(PARAMS_EMPTY);
            return;
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("appKey", mAppKey);
            jsonObject.put("templateId", templateId);
            jsonObject.put("activityId", activityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        type = new TypeToken<ResultData<SalePriceBody>>() {
        }.getType();
        service.getSalePriceService(jsonObject, type, bodyCallBack);
    }
    
    @Override
    public ResultDataInfo getgroupCouponRefundSignData(String userId, String orderNo) {
        ResultDataInfo dataInfo = new ResultDataInfo();
        // Same pattern as getPurchaseCouponsSignData, with orderNo in place of couponIconId.
        if (checkNullValue(userId, mAppKey, orderNo)) {
            dataInfo.setResultMsg(PARAMS_EMPTY);
            return dataInfo;
        }
        String tranTime = CommonUtil.getFormatDate();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("orderNo", orderNo);
        map.put("appKey", mAppKey);
        map.put("tranTime", tranTime);
        // Concatenation order here is userId, orderNo, app key, tranTime.
        String bodyEncryptData = FieldFormatUtil.stringToHexString(userId + orderNo + mAppKey + tranTime);
        dataInfo.setResultMsg("退款签名数据成功！");
        dataInfo.setSignParamData(JsonUtil.object2Json(map));
        dataInfo.setSignBodyData(bodyEncryptData);
        return dataInfo;
    }
    
    @Override
    public void groupCouponRefund(final String params, String signature, String orderNo, BodyCallBack<ResultData<String>> bodyCallBack) {
        // orderNo is not checked here, though it is passed on to the service.
        if (checkNullValue(params, signature, mAppKey)) {
            bodyCallBack.onFailed(PARAMS_EMPTY);
            return;
        }
        try {
            // params must parse as a JSON object; if not, the parse message goes to onFailed and
            // nothing is sent. Keys put afterwards overwrite same-named keys from params, e.g. an
            // appKey inside params is replaced by mAppKey.
            jsonObject = new JSONObject(params);
            jsonObject.put("signature", signature);
            jsonObject.put("appKey", mAppKey);
            jsonObject.put("groupflag", DEFAULT_GROUPFLAG);
        } catch (JSONException e) {
            e.printStackTrace();
            bodyCallBack.onFailed(e.getMessage());
            return;
        }
        type = new TypeToken<ResultData<String>>() {
        }.getType();
        // orderNo travels to the service separately from the JSON body.
        service.groupCouponRefundService(jsonObject, orderNo, type, bodyCallBack);
    }
    
    @Override
    public void praiseCouponByUserId(String userId, String flag, String pageNo, String pageSize, BodyCallBack<ResultData<CommercialTenantBody>> bodyCallBack) {
        // Only userId is required; the app key is neither checked nor sent by this method.
        if (checkNullValue(userId)) {
            bodyCallBack.onFailed(PARAMS_EMPTY);
            return;
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("flag", flag);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        type = new TypeToken<ResultData<CommercialTenantBody>>() {
        }.getType();
        service.praiseCouponByUserIdService(jsonObject, type, bodyCallBack);
    }
    
    @Override
    public void purchaseCoupons(String params, String signature, String orderNo, String templateId, String activityId, String channelId, String returnUrl, BodyCallBack<ResultData<Map<String, Object>>> bodyCallBack) {
        // orderNo is required here; the app key is not checked and not added, so it only reaches
        // the server if params already holds it.
        if (checkNullValue(params, signature, templateId, activityId, channelId, orderNo)) {
            bodyCallBack.onFailed(PARAMS_EMPTY);
            return;
        }
        try {
            // The six keys put next overwrite any same-named keys in params; a null returnUrl,
            // which is not checked, is dropped by put.
            jsonObject = new JSONObject(params);
            jsonObject.put("signature", signature);
            jsonObject.put("activityId", activityId);
            jsonObject.put("channelId", channelId);
            jsonObject.put("templateId", templateId);
            jsonObject.put("groupflag", DEFAULT_GROUPFLAG);
            jsonObject.put("returnUrl", returnUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            bodyCallBack.onFailed(e.getMessage());
            return;
        }
        // The success body is an untyped map rather than a dedicated model class.
        type = new TypeToken<ResultData<Map<String, Object>>>() {
        }.getType();
        service.purchaseCouponsService(jsonObject, orderNo, type, bodyCallBack);
    }
    
    @Override
    public void purchaseRecord(String userId, String createTime, String pageNo, String pageSize, BodyCallBack<ResultData<PurchaseRecordBody>> bodyCallBack) {
        if (checkNullValue(userId, mAppKey)) {
            bodyCallBack.onFailed(PARAMS_EMPTY);
            return;
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("appKey", mAppKey);
            // createTime is unchecked; a null value leaves the key out of the body.
            jsonObject.put("createTime", createTime);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        type = new TypeToken<ResultData<PurchaseRecordBody>>() {
        }.getType();
        service.purchaseRecordService(jsonObject, type, bodyCallBack);
    }
    
    @Override
    public void queryCarRecords(String param, BodyCallBack<ResultData<String>> bodyCallBack) {
    
    }
    
    @Override
    public void queryCouponForQualifications(String userId, BodyCallBack<ResultData<CouponForQualificationsBody>> bodyCallBack) {
        // Only userId is checked, and it is the only key in the body.
        if (checkNullValue(userId)) {
            bodyCallBack.onFailed(PARAMS_EMPTY);
            return;
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        type = new TypeToken<ResultData<CouponForQualificationsBody>>() {
        }.getType();
        service.queryCouponForQualificationsService(jsonObject, type, bodyCallBack);
    }
    
    @Override
    public void queryCouponList(String userId, String flag, String pageNo, String pageSize, BodyCallBack<ResultData<CouponCommonBody>> bodyCallBack) {
        // flag is required here, while pageNo and pageSize are not.
        if (checkNullValue(userId, mAppKey, flag)) {
            bodyCallBack.onFailed(PARAMS_EMPTY);
            return;
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("flag", flag);
            jsonObject.put("userId", userId);
            jsonObject.put("appKey", mAppKey);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        type = new TypeToken<ResultData<CouponCommonBody>>() {
        }.getType();
        service.queryCouponListService(jsonObject, type, bodyCallBack);
    }
    
    @Override
    public void queryCouponListOrIcon(String userId, BodyCallBack<ResultData<CouponListOrIconBody>> bodyCallBack) {
        if (checkNullValue(userId, mAppKey)) {
            bodyCallBack.onFailed(PARAMS_EMPTY);
            return;
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("appKey", mAppKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        type = new TypeToken<ResultData<CouponListOrIconBody>>() {
        }.getType();
        service.queryCouponListOrIconService(jsonObject, type, bodyCallBack);
    }
    
    @Override
    public void queryGroupTemplate(String userId, String flag, String pageNo, String pageSize, BodyCallBack<ResultData<GroupTemplateBody>> bodyCallBack) {
        if (checkNullValue(userId, mAppKey, flag)) {
            bodyCallBack.onFailed(PARAMS_EMPTY);
            return;
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("appKey", mAppKey);
            jsonObject.put("flag", flag);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        type = new TypeToken<ResultData<GroupTemplateBody>>() {
        }.getType();
        service.queryGroupTemplateService(jsonObject, type, bodyCallBack);
    }
    
    @Override
    public void queryGroupTemplateInfo(String userId, String groupCouponId, BodyCallBack<ResultData<CouponCommonDetailBody>> bodyCallBack) {
        if (checkNullValue(userId, mAppKey, groupCouponId)) {
            bodyCallBack.onFailed(PARAMS_EMPTY);
            return;
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("appKey", mAppKey);
            jsonObject.put("groupCouponId", groupCouponId);
            // These two puts leave the body without pageNo and pageSize, since org.json's put
            // removes a key given null; the body carries only the three keys above.
            jsonObject.put("pageNo", null);
            jsonObject.put("pageSize", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        type = new TypeToken<ResultData<CouponCommonDetailBody>>() {
        }.getType();
        service.queryGroupTemplateInfoService(jsonObject, type, bodyCallBack);
    }
    
    @Override
    public void queryMineCouponDetail(String userId, String activityId, String templateId, String couponId, String pageNo, String pageSize, BodyCallBack<ResultData<MineCouponDetailBody>> bodyCallBack) {
        // The five identifying values are required; pageNo and pageSize are optional and dropped
        // when null.
        if (checkNullValue(userId, mAppKey, activityId, templateId, couponId)) {
            bodyCallBack.onFailed(PARAMS_EMPTY);
            return;
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("appKey", mAppKey);
            jsonObject.put("activityId", activityId);
            jsonObject.put("templateId", templateId);
            jsonObject.put("couponId", couponId);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        type = new TypeToken<ResultData<MineCouponDetailBody>>() {
        }.getType();
        service.queryMineCouponDetailService(jsonObject, type, bodyCallBack);
    }
    
    @Override
    public void queryQroupTemplateRule(BodyCallBack<ResultData<GroupTemplateRuleBody>> bodyCallBack) {
        // No checks run and the body stays empty, so not even the app key is sent.
        jsonObject = new JSONObject();
        type = new TypeToken<ResultData<GroupTemplateRuleBody>>() {
        }.getType();
        service.queryQroupTemplateRuleService(jsonObject, type, bodyCallBack);
    }
    
    @Override
    public void queryTemplateInfo(String userId, String templateId, String activityId, BodyCallBack<ResultData<TemplateInfoBody>> bodyCallBack) {
        if (checkNullValue(userId, mAppKey, templateId, activityId)) {
            bodyCallBack.onFailed(PARAMS_EMPTY);
            return;
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("appKey", mAppKey);
            jsonObject.put("templateId", templateId);
            jsonObject.put("activityId", activityId);
            // isGroup is always the DEFAULT_ISGRGOUP_YES constant.
            jsonObject.put("isGroup", DEFAULT_ISGRGOUP_YES);
            // As in queryGroupTemplateInfo, these null puts leave pageNo and pageSize out of the
            // body.
            jsonObject.put("pageNo", null);
            jsonObject.put("pageSize", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        type = new TypeToken<ResultData<TemplateInfoBody>>() {
        }.getType();
        service.queryTemplateInfoService(jsonObject, type, bodyCallBack);
    }
}
