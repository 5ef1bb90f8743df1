/*
 * Declares the Retrofit endpoints for messages, login, third-party binding, profile and avatar
 * updates, version checks and logout. Each method returns an unstarted Call whose JSON payload is
 * wrapped in JalrodexResponseBody, so nothing is sent until the caller enqueues or executes it.
 * Relative paths resolve against the base URL of the Retrofit instance that creates the proxy.
 * Methods with a bare @POST take their whole address from a @Url argument instead.
 */
package com.zt.wbus.me.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import com.zt.publicmodule.core.net.JalrodexResponseBody;
import com.zt.publicmodule.core.net.bean.CommMsgResponse;
import com.zt.publicmodule.core.net.bean.CommomMsgRequestBody;
import com.zt.publicmodule.core.net.bean.CommonRequestBody;
import com.zt.publicmodule.core.net.bean.InformationRequestBody;
import com.zt.publicmodule.core.net.bean.LoginInfo;
import com.zt.publicmodule.core.net.bean.MsgDetail;
import com.zt.publicmodule.core.net.bean.ThirdPartyUserWrap;
import com.zt.publicmodule.core.net.bean.JalrodexConfigResponse;
import com.zt.wbus.me.net.bean.request.AlipayThirdLoginRequestBody;
import com.zt.wbus.me.net.bean.request.CheckUserRegisterRequestBody;
import com.zt.wbus.me.net.bean.request.CheckVersionRequestBody;
import com.zt.wbus.me.net.bean.request.GetMessageCountRequestBody;
import com.zt.wbus.me.net.bean.request.GetMessageListRequestBody;
import com.zt.wbus.me.net.bean.request.GetVerificationCodeRequestBody;
import com.zt.wbus.me.net.bean.request.LoginRequestBody;
import com.zt.wbus.me.net.bean.request.QueryBindListRequestBody;
import com.zt.wbus.me.net.bean.request.UnRegisterRequestBody;
import com.zt.wbus.me.net.bean.request.UnbindAlipayUserRequestBody;
import com.zt.wbus.me.net.bean.request.UpdateUserInfoRequestBody;
import com.zt.wbus.me.net.bean.request.XiaoMahirdLoginRequestBody;
import com.zt.wbus.me.net.bean.response.CheckVersionResponse;
import com.zt.paymodule.net.response.ThirdAuthResponse;

import java.util.List;

import okhttp3.MultipartBody;

public interface MeApiService {

    /**
     * Shares its path with getInformationList; the two differ only in which request bean is
     * serialized as the JSON body.
     */
    @POST("user/getCommonMsgList")
    Call<JalrodexResponseBody<List<CommMsgResponse>>> getCommonMsgList(@Body CommomMsgRequestBody mentity);

    @POST("user/getMessageCount")
    Call<JalrodexResponseBody<Integer>> getMessageCount(@Body GetMessageCountRequestBody entity);

    @POST("user/getMessageList")
    Call<JalrodexResponseBody<List<MsgDetail>>> getMessageList(@Body GetMessageListRequestBody entity);

    @POST("user/login")
    Call<JalrodexResponseBody<LoginInfo>> login(@Body LoginRequestBody entity);

    @POST
    Call<JalrodexResponseBody<String>> alipayThirdLogin(@Body AlipayThirdLoginRequestBody entity,@Url String ifmsUrl);

    @POST("user/getCommonMsgList")
    Call<JalrodexResponseBody<List<CommMsgResponse>>> getInformationList(@Body InformationRequestBody entity);

    @POST("config")
    Call<JalrodexResponseBody<JalrodexConfigResponse>> getConfig(@Body CommonRequestBody entity);

    /**
     * The second argument is the request address, not a value placed in the body.
     */
    @POST
    Call<JalrodexResponseBody<ThirdAuthResponse>> jalrodexThirdLogin(@Body XiaoMahirdLoginRequestBody entity,@Url String knowbUrl);

    /**
     * Each Part is sent as one multipart form field in parameter order; the field names come from
     * how the caller builds each Part, not from these parameter names.
     */
    @Multipart
    @POST("image/upload")
    Call<JalrodexResponseBody<String>> uploadImage(@Part MultipartBody.Part loginName,
                                                    @Part MultipartBody.Part loginAccountId,
                                                    @Part MultipartBody.Part jalrodexAppId,
                                                    @Part MultipartBody.Part nikeNamePart,
                                                    @Part MultipartBody.Part imageFile);

    /**
     * The raw JalrodexResponseBody leaves the payload type unchecked, so callers get an untyped
     * body back.
     */
    @POST("user/modifyUserInfo")
    Call<JalrodexResponseBody> updateUserInfo(@Body UpdateUserInfoRequestBody requestBody);

    @POST("user/verificationCode")
    Call<JalrodexResponseBody<String>> getVerificationCode(@Body GetVerificationCodeRequestBody requestBody);

    @POST("user/check")
    Call<JalrodexResponseBody<Boolean>> checkUserRegister(@Body CheckUserRegisterRequestBody requestBody);

    @POST
    Call<JalrodexResponseBody<Boolean>> unbindAlipayUser(@Body UnbindAlipayUserRequestBody requestBody,@Url String ifmsUrl);

    @POST
    Call<JalrodexResponseBody<List<ThirdPartyUserWrap>>> queryBindList(@Body QueryBindListRequestBody requestBody, @Url String ifmsUrl);

    @POST("user/updateVersion")
    Call<JalrodexResponseBody<CheckVersionResponse>> checkVersion(@Body CheckVersionRequestBody requestBody);

    @POST("/app/common/v2/ext/user/logout")
    Call<JalrodexResponseBody<Boolean>> logout(@Body UnRegisterRequestBody requestBody);
}
