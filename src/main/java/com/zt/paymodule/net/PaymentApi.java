/*
 * Declares the Retrofit endpoints of the payment module. Each method posts a request body object
 * and returns an unexecuted Call whose response is a JalrodexResponseBody wrapping the typed
 * result. PaymentApiManager creates the implementation and enqueues every call. Fixed paths
 * resolve against the base URL it configures, while methods taking an @Url argument post to
 * whatever URL the caller supplies.
 */
package com.zt.paymodule.net;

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
import com.zt.publicmodule.core.net.JalrodexResponseBody;
import com.zt.publicmodule.core.net.bean.ThirdPartyUser;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PaymentApi {

    @POST
    Call<JalrodexResponseBody<Boolean>> checkGoldDisable(@Body CheckGoldDisableRequest requestBody,
                                                      @Url String url);

    @POST("tongxiang/orderList")
    Call<JalrodexResponseBody<List<TakeBusRecord>>> getCardOrders(@Body GetCardOrdersRequestBody requestBody);

    @POST("alipayInside/sign/params")
    Call<JalrodexResponseBody<String>> getAlipayInsideSignParams(@Body AliipayInsideSignParamsRequestBody requestBody);

    /**
     * Same pattern as checkGoldDisable: the target URL comes from the caller rather than from the
     * base URL.
     */
    @POST
    Call<JalrodexResponseBody<Boolean>> goldSyncRealName(@Body GoldSyncRealNameRequest requestBody,
                                                      @Url String url);

    @POST
    Call<JalrodexResponseBody<GoldSynRegistrationResponse>> goldSyncRegistration(@Body GoldSyncRegistrationRequest requestBody,
                                                                              @Url String url);

    @POST("user/selfAuth")
    Call<JalrodexResponseBody<SelfAuthResponse>> selfAuth(@Body SelfAuthRequestBody requestBody);

    @POST("user/selfOpenCard")
    Call<JalrodexResponseBody<SelfOpenCardResponse>> selfOpenCard(@Body SelfOpenCardRequestBody requestBody);

    @POST("user/thridAuth")
    Call<JalrodexResponseBody<ThirdAuthResponse>> thirdAuth(@Body ThirdAuthRequestBody requestBody);

    /**
     * Shares SelfAuthRequestBody and SelfAuthResponse with selfAuth; only the path differs.
     */
    @POST("user/goldAuth")
    Call<JalrodexResponseBody<SelfAuthResponse>> goldAuth(@Body SelfAuthRequestBody requestBody);

    /**
     * Takes the same body type as thirdAuth but returns ThirdPartyUser instead of
     * ThirdAuthResponse.
     */
    @POST("user/alipayAuth")
    Call<JalrodexResponseBody<ThirdPartyUser>> alipayAuth(@Body ThirdAuthRequestBody requestBody);
}
