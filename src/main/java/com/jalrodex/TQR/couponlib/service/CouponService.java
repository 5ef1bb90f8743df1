/*
 * Maps each coupon, group-template and activity operation to a fixed server path and HTTP verb on
 * the shared CommonRepo instance, passing the caller's params and Type through unchanged. Each
 * method wraps the caller's BodyCallBack in an anonymous RepoCallBack that forwards onError and
 * onFailed as they arrive. onSuccess is forwarded directly, except in the two methods taking an
 * sdkPublicKey, which hand the body, key and callback to DataVerificationUtils.verify. The class
 * has no fields, so every instance routes through the same repository.
 */
package com.jalrodex.TQR.couponlib.service;

import android.support.annotation.NonNull;

import com.jalrodex.TQR.couponlib.api.BodyCallBack;
import com.jalrodex.TQR.couponlib.repository.CommonRepo.CommonRepo;
import com.jalrodex.TQR.couponlib.repository.RepoCallBack;
import com.jalrodex.TQR.couponlib.util.DataVerificationUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class CouponService implements ICouponService {
    @Override
    public void getSalePriceService(JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // GET to /payChannel/payList; the Type argument is handed on to the repository, which is
        // where the body gets its shape before reaching the caller.
        CommonRepo.getInstance()
                .remoteGet("/payChannel/payList", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }

    @Override
    public void cancelHttp() {
        // Goes through the same CommonRepo singleton that every request method here uses, so a
        // cancel issued from one CouponService instance reaches the object all instances share.
        CommonRepo.getInstance().remoteCancelHttp();
    }

    @Override
    public void getActivityDetailByIdService(@NonNull JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // The @NonNull on params is an annotation for static checks only; this method rejects
        // nothing and passes params to remoteGet as is. The path carries no id, so any activity id
        // must already be a field of params.
        CommonRepo.getInstance()
                .remoteGet("/groupTemplate/list", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }

    @Override
    public void getActivityListService(JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // GET to /activityInfo/activityInfoList; any filter or paging fields come only from
        // params.
        CommonRepo.getInstance()
                .remoteGet("/activityInfo/activityInfoList", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }

    @Override
    public void getCouponIdByCheckService(JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // The literal path below is passed on verbatim; neither this class nor CommonRepo alters
        // it before BaseRepo.
        CommonRepo.getInstance()
                .remoteGet("/couponcoupon/getOneCouponId", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }

    @Override
    public void getCouponIdByGroupService(JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // GET to /coupon/getCouponIdByGroup with the caller's params and Type.
        CommonRepo.getInstance()
                .remoteGet("/coupon/getCouponIdByGroup", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }

    @Override
    public void getCouponsListService(@NonNull JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // Same path and verb as purchaseRecordService and queryCouponForQualificationsService, so
        // the three differ only in the params and Type each caller supplies.
        CommonRepo.getInstance()
                .remoteGet("/coupon/buyRecord", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }

    @Override
    public void groupCouponRefundService(JSONObject params, final String sdkPublicKey, Type type, final BodyCallBack bodyCallBack) {
        // Refunds go by POST, and unlike the plain query methods the success body is not handed
        // straight to the caller.
        CommonRepo.getInstance()
                .remotePost("/coupon/groupCouponRefund", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        // Error and failure reports skip verification and reach the caller
                        // directly, so sdkPublicKey is consulted only on the success path.
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        // verify receives the raw body, the caller's key and the caller's
                        // callback, so what the caller receives after a successful response is
                        // decided inside DataVerificationUtils rather than here.
                        DataVerificationUtils.verify(body, sdkPublicKey, bodyCallBack);
                    }
                });
    }

    @Override
    public void praiseCouponByUserIdService(JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // GET to /praiseTemplate/praiseCouponByUserId; any user id has to be inside params since
        // the path carries none.
        CommonRepo.getInstance()
                .remoteGet("/praiseTemplate/praiseCouponByUserId", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }

    @Override
    public void purchaseCouponsService(@NonNull JSONObject params, final String sdkPublicKey, Type type, final BodyCallBack bodyCallBack) {
        // Purchases use POST and, like groupCouponRefundService, route the success body through
        // DataVerificationUtils.verify with sdkPublicKey, while errors and failures go straight
        // through.
        CommonRepo.getInstance()
                .remotePost("/coupon/buy", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        DataVerificationUtils.verify(body, sdkPublicKey, bodyCallBack);
                    }
                });
    }

    @Override
    public void purchaseRecordService(@NonNull JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // Same path and verb as getCouponsListService, so the two calls behave identically for
        // identical params and Type.
        CommonRepo.getInstance()
                .remoteGet("/coupon/buyRecord", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }

    @Override
    public void queryCouponForQualificationsService(@NonNull JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // Also GET /coupon/buyRecord; only the caller's params and Type distinguish it from the
        // purchase record query.
        CommonRepo.getInstance()
                .remoteGet("/coupon/buyRecord", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }

    @Override
    public void queryCouponListOrIconService(JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // GET to /groupTemplate/userIsCoupon; the response is relayed without inspection.
        CommonRepo.getInstance()
                .remoteGet("/groupTemplate/userIsCoupon", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }

    @Override
    public void queryCouponListService(@NonNull JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // GET to /groupTemplate/userlist, the same request queryGroupTemplateService makes.
        CommonRepo.getInstance()
                .remoteGet("/groupTemplate/userlist", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }

    @Override
    public void queryGroupTemplateInfoService(JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // GET to /groupTemplate/userGroupTemplateDetail with params as given.
        CommonRepo.getInstance()
                .remoteGet("/groupTemplate/userGroupTemplateDetail", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }

    @Override
    public void queryGroupTemplateService(JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // Identical request to queryCouponListService: same path, same verb, same unchanged relay
        // of results.
        CommonRepo.getInstance()
                .remoteGet("/groupTemplate/userlist", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }

    @Override
    public void queryMineCouponDetailService(@NonNull JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // Fetched from /activityInfo/activityInfoDetail by GET; any coupon or activity id must
        // come in params.
        CommonRepo.getInstance()
                .remoteGet("/activityInfo/activityInfoDetail", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }

    @Override
    public void queryQroupTemplateRuleService(JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // The only query here sent by POST rather than GET; its success body still goes straight
        // to the caller without verification.
        CommonRepo.getInstance()
                .remotePost("/parameter/groupTemplateRule", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }

    @Override
    public void queryTemplateInfoService(JSONObject params, Type type, final BodyCallBack bodyCallBack) {
        // GET to /template/info; all three outcomes are relayed unchanged.
        CommonRepo.getInstance()
                .remoteGet("/template/info", params, type, new RepoCallBack() {
                    @Override
                    public void onError(String path) {
                        bodyCallBack.onError(path);
                    }

                    @Override
                    public void onFailed(String message) {
                        bodyCallBack.onFailed(message);
                    }

                    @Override
                    public <T> void onSuccess(T body) {
                        bodyCallBack.onSuccess(body);
                    }
                });
    }
}
