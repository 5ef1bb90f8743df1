/*
 * Wraps PaymentApi in a lazily created singleton. Each method fills a request body from its
 * arguments, the current UserSession login account or PaymentConstants, then enqueues the call so
 * the JalrodexCallback receives the result asynchronously. The Retrofit implementation is built
 * once in the constructor from PaymentNetConfig and reused by every method, and no method blocks
 * or returns a value.
 */
package com.zt.paymodule.net;

import cn.jpush.android.api.JPushInterface;

import com.zt.paymodule.model.TakeBusRecord;
import com.zt.paymodule.net.request.AliipayInsideSignParamsRequestBody;
import com.zt.paymodule.net.request.CheckGoldDisableRequest;
import com.zt.paymodule.net.request.GetCardOrdersRequestBody;
import com.zt.paymodule.net.request.GoldSyncRealNameRequest;
import com.zt.paymodule.net.request.GoldSyncRegistrationRequest;
import com.zt.paymodule.net.request.SelfAuthRequestBody;
import com.zt.paymodule.net.request.SelfOpenCardRequestBody;
import com.zt.paymodule.net.request.ThirdAuthRequestBody;
import com.zt.paymodule.net.response.GoldSynRegistrationResponse;
import com.zt.paymodule.net.response.SelfAuthResponse;
import com.zt.paymodule.net.response.SelfOpenCardResponse;
import com.zt.paymodule.net.response.ThirdAuthResponse;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.ThirdPartyUser;
import com.zt.publicmodule.core.util.UserSession;

import java.util.List;

public class PaymentApiManager {
    private static PaymentApiManager instance;
    /**
     * Retrofit proxy shared by all request methods; it is set once, when the singleton is built.
     */
    private PaymentApi api;

    PaymentApiManager() {
        api = new PaymentNetConfig().getRetrofit().create(PaymentApi.class);
    }

    /**
     * Checks instance both outside and inside the class lock, so concurrent first callers build
     * only one manager and later callers skip the lock.
     */
    public static PaymentApiManager getInstance() {
        if (instance == null) {
            synchronized (PaymentApiManager.class) {
                if (instance == null) {
                    instance = new PaymentApiManager();
                }
            }
        }
        return instance;
    }

    public void loadAlipaySignParams(JalrodexCallback<String> callback) {
        AliipayInsideSignParamsRequestBody requestBody = new AliipayInsideSignParamsRequestBody();
        // The login account is dereferenced directly, so a user must be logged in; a null account
        // would throw NullPointerException before any request is made.
        requestBody.setMobile(UserSession.getInstance().getLoginAccount().getLoginName());
        api.getAlipayInsideSignParams(requestBody).enqueue(callback);
    }

    public void loadThirdAuth(String authCode, JalrodexCallback<ThirdAuthResponse> callback) {
        ThirdAuthRequestBody requestBody = new ThirdAuthRequestBody();
        requestBody.setAuthCode(authCode);
        requestBody.setChannelType(PaymentConstants.defaultChannelType);
        requestBody.setClientType(PaymentConstants.defaultClientType);
        // The push registration ID is read at call time from the application context;
        // loadAlipayAuth builds the same body without this field.
        requestBody.setPushToken(JPushInterface.getRegistrationID(AppInitializer.getApplication()));
        api.thirdAuth(requestBody).enqueue(callback);
    }

    public void registerGoldSync(String codeId, String userId, JalrodexCallback<GoldSynRegistrationResponse> callback) {
        GoldSyncRegistrationRequest requestBody = new GoldSyncRegistrationRequest();
        requestBody.setCodeUserId(userId);
        // codeId is passed as the @Url argument, so it is the request target itself, while userId
        // travels in the body as codeUserId.
        api.goldSyncRegistration(requestBody, codeId).enqueue(callback);
    }

    public void realNameGoldSync(String codeId, String userId, String name, String idCardNo, String phone, JalrodexCallback<Boolean> callback) {
        GoldSyncRealNameRequest requestBody = new GoldSyncRealNameRequest();
        requestBody.setName(name);
        requestBody.setIdCardNo(idCardNo);
        requestBody.setPhone(phone);
        requestBody.setCodeUserId(userId);
        // As in registerGoldSync, codeId selects the URL, and the four identity values go in the
        // body.
        api.goldSyncRealName(requestBody, codeId).enqueue(callback);
    }

    /**
     * pageNum, queryMonth and the user list are forwarded unchanged; null values are not checked
     * here and simply stay unset in the body.
     */
    public void loadCardOrders(List<String> thridUsers, Integer pageNum, String queryMonth, JalrodexCallback<List<TakeBusRecord>> callback) {
        GetCardOrdersRequestBody requestBody = new GetCardOrdersRequestBody();
        requestBody.setThridUsers(thridUsers);
        requestBody.setPageNum(pageNum);
        requestBody.setQueryMonth(queryMonth);
        api.getCardOrders(requestBody).enqueue(callback);
    }

    public void loadSelfAuth(String body, JalrodexCallback<SelfAuthResponse> callback) {
        SelfAuthRequestBody requestBody = new SelfAuthRequestBody();
        // The user ID comes from the session account, not from a parameter, and the body string is
        // sent as given.
        requestBody.setUserId(UserSession.getInstance().getLoginAccount().getLoginAccountId());
        requestBody.setBody(body);
        api.selfAuth(requestBody).enqueue(callback);
    }

    public void loadGoldAuth(String body, JalrodexCallback<SelfAuthResponse> callback) {
        SelfAuthRequestBody requestBody = new SelfAuthRequestBody();
        requestBody.setUserId(UserSession.getInstance().getLoginAccount().getLoginAccountId());
        requestBody.setBody(body);
        // Builds a body identical to the one in loadSelfAuth; only the endpoint differs, and both
        // deliver a SelfAuthResponse.
        api.goldAuth(requestBody).enqueue(callback);
    }

    public void openSelfCard(String userId, JalrodexCallback<SelfOpenCardResponse> callback) {
        SelfOpenCardRequestBody requestBody = new SelfOpenCardRequestBody();
        // userId comes from the caller, while the mobile number comes from the session login name.
        requestBody.setUserId(userId);
        requestBody.setMobile(UserSession.getInstance().getLoginAccount().getLoginName());
        api.selfOpenCard(requestBody).enqueue(callback);
    }

    public void checkGoldDisable(String modelType, JalrodexCallback<Boolean> callback) {
        CheckGoldDisableRequest requestBody = new CheckGoldDisableRequest();
        requestBody.setModelType(modelType);
        // A fixed absolute URL is passed as @Url, so this call bypasses the base URL from
        // PaymentNetConfig.
        api.checkGoldDisable(requestBody, "https://urapp.buspay.example/app/common/v2/ext/gold/checkIsDisable").enqueue(callback);
    }

    public void loadAlipayAuth(String authCode, JalrodexCallback<ThirdPartyUser> callback) {
        ThirdAuthRequestBody requestBody = new ThirdAuthRequestBody();
        requestBody.setAuthCode(authCode);
        requestBody.setChannelType(PaymentConstants.defaultChannelType);
        requestBody.setClientType(PaymentConstants.defaultClientType);
        api.alipayAuth(requestBody).enqueue(callback);
    }
}
