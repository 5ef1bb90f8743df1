package com.zt.paymodule.net;

import a.b.a_2;
import a.b.o;
import a.b.x;
import a.b_2;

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

public interface PaymentApi {

    /**
     * The caller supplies the complete URL, so this endpoint can live on a host other than the QR
     * code base.
     */
    @o
    b_2<JalrodexResponseBody<Boolean>> checkGoldDisable(@a_2 CheckGoldDisableRequest requestBody,
                                                      @x String url);

    @o(a = "tongxiang/orderList")
    b_2<JalrodexResponseBody<List<TakeBusRecord>>> getCardOrders(@a_2 GetCardOrdersRequestBody requestBody);

    @o(a = "alipayInside/sign/params")
    b_2<JalrodexResponseBody<String>> getAlipayInsideSignParams(@a_2 AliipayInsideSignParamsRequestBody requestBody);

    /**
     * The URL comes from the caller, built from a code id in PaymentApiManager.
     */
    @o
    b_2<JalrodexResponseBody<Boolean>> goldSyncRealName(@a_2 GoldSyncRealNameRequest requestBody,
                                                      @x String url);

    @o
    b_2<JalrodexResponseBody<GoldSynRegistrationResponse>> goldSyncRegistration(@a_2 GoldSyncRegistrationRequest requestBody,
                                                                              @x String url);

    @o(a = "user/selfAuth")
    b_2<JalrodexResponseBody<SelfAuthResponse>> selfAuth(@a_2 SelfAuthRequestBody requestBody);

    @o(a = "user/selfOpenCard")
    b_2<JalrodexResponseBody<SelfOpenCardResponse>> selfOpenCard(@a_2 SelfOpenCardRequestBody requestBody);

    /**
     * The path is spelled "thridAuth" and must match the server exactly, so do not correct the
     * spelling here.
     */
    @o(a = "user/thridAuth")
    b_2<JalrodexResponseBody<ThirdAuthResponse>> thirdAuth(@a_2 ThirdAuthRequestBody requestBody);

    @o(a = "user/goldAuth")
    b_2<JalrodexResponseBody<SelfAuthResponse>> goldAuth(@a_2 SelfAuthRequestBody requestBody);

    /**
     * This sends the same body type as thirdAuth but returns a ThirdPartyUser rather than a
     * ThirdAuthResponse.
     */
    @o(a = "user/alipayAuth")
    b_2<JalrodexResponseBody<ThirdPartyUser>> alipayAuth(@a_2 ThirdAuthRequestBody requestBody);
}
