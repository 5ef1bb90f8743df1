/*
 * A lazily created singleton holds one Retrofit proxy of MeApiService. Each public method fills a
 * request bean from its arguments, MeConstants and app-wide state such as the push registration
 * id, stored read time or app version, then enqueues the call with the caller's callback. No
 * per-request state is kept on the manager, so methods may be called in any order once getInstance
 * has run. Several methods pass a caller-supplied address through @Url instead of using the base
 * URL.
 */
package com.zt.wbus.me.net;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.GsonBuilder;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.CommMsgResponse;
import com.zt.publicmodule.core.net.bean.CommomMsgRequestBody;
import com.zt.publicmodule.core.net.bean.CommonRequestBody;
import com.zt.publicmodule.core.net.bean.InformationRequestBody;
import com.zt.publicmodule.core.net.bean.LoginInfo;
import com.zt.publicmodule.core.net.bean.MsgDetail;
import com.zt.publicmodule.core.net.bean.ThirdPartyUserWrap;
import com.zt.publicmodule.core.net.bean.JalrodexConfigResponse;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.AppUtil;
import com.zt.publicmodule.core.util.Md5Util;
import com.zt.wbus.me.MeConstants;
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

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds request bodies and enqueues them asynchronously. Results arrive only through the
 * JalrodexCallback passed in.
 */
public class MeNetManager {

    /**
     * Created once in the constructor and shared by every request this manager sends.
     */
    private MeApiService apiService;

    /**
     * Set by getInstance on first use and reused afterwards.
     */
    private static MeNetManager instance;

    /**
     * Building Retrofit through MeNetConfig makes relative endpoint paths resolve against
     * MeConstants.commonBaseUrl; any extra instance built inside this package would create its own
     * proxy.
     */
    MeNetManager(){
        apiService = new MeNetConfig().getRetrofit().create(MeApiService.class);
    }

    public static MeNetManager getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each constructing one.
        if (instance == null) {
            synchronized (MeNetManager.class) {
                if (instance == null) {
                    instance = new MeNetManager();
                }
            }
        }
        return instance;
    }

    public void getMessageList(int page, JalrodexCallback<List<MsgDetail>> callback) {
        GetMessageListRequestBody body = new GetMessageListRequestBody();
        body.setPage(page);
        // The fixed programTypeId ties the list to the message-center service id from MeConstants;
        // page is passed through unchanged.
        body.setProgramTypeId(MeConstants.programTypeId);
        apiService.getMessageList(body).enqueue(callback);
    }

    /**
     * The verifyFlag argument is sent as userId, while the body's own verifyFlag is fixed at 1 and
     * the password is the MD5 digest of a constant. Only loginInfo, verifyCode, channelType and
     * that argument therefore vary between calls.
     */
    public void login(int channelType,String loginInfo,String verifyCode,String verifyFlag,JalrodexCallback<LoginInfo> callback){
        LoginRequestBody body = new LoginRequestBody();
        body.setLoginName(loginInfo);
        body.setUserId(verifyFlag);
        body.setPassword(Md5Util.encrypt("123456"));
        body.setChannelType(channelType);
        body.setClientType(MeConstants.clientType);
        // The push token is the JPush registration id of the running application, so the server
        // receives whatever id JPush currently holds.
        body.setPushToken(JPushInterface.getRegistrationID(AppInitializer.getApplication()));
        body.setVerifyCode(verifyCode);
        body.setVerifyFlag(1);
        apiService.login(body).enqueue(callback);
    }

    public void getMessageCount(JalrodexCallback<Integer> callback){
        GetMessageCountRequestBody requestBody= new GetMessageCountRequestBody();
        // The read time kept in AppPrefs is sent as createTime, so updating that preference
        // elsewhere changes what this request asks about.
        requestBody.setCreateTime(AppPrefs.getMessageReadTime());
        requestBody.setProgramTypeId(MeConstants.programTypeId);
        apiService.getMessageCount(requestBody).enqueue(callback);
    }

    public void alipayThirdLogin(JalrodexCallback<String> callback,String url){
        AlipayThirdLoginRequestBody requestBody = new AlipayThirdLoginRequestBody();
        // The auth type is a fixed string and url is the complete endpoint address.
        requestBody.setAuthType("AUTHACCOUNT");
        apiService.alipayThirdLogin(requestBody,url).enqueue(callback);
    }

    public void getInformationList(JalrodexCallback<List<CommMsgResponse>> callback,String informationCode,int page){
        InformationRequestBody requestBody = new InformationRequestBody();
        requestBody.setCode(informationCode);
        requestBody.setPage(page);
        // The limit is fixed at 10 per request; callers choose only the code and the page.
        requestBody.setLimit(10);
        apiService.getInformationList(requestBody).enqueue(callback);
    }

    public void jalrodexThirdLogin(JalrodexCallback<ThirdAuthResponse> callback, String accessToken,String authCode,int channelType){
        XiaoMahirdLoginRequestBody requestBody = new XiaoMahirdLoginRequestBody();
        requestBody.setChannelType(channelType);
        requestBody.setAuthCode(authCode);
        String s = new GsonBuilder().create().toJson(requestBody);
        // accessToken is passed as the @Url target, so it must be a usable address rather than a
        // token for the body.
        apiService.jalrodexThirdLogin(requestBody,accessToken).enqueue(callback);
    }

    /**
     * Hits the same endpoint as login but sets no password, userId or channel type, so those
     * fields keep the bean's defaults.
     */
    public void quickLogin(Integer channelType,String loginInfo,String verifyCode,JalrodexCallback<LoginInfo> callback){
        LoginRequestBody body = new LoginRequestBody();
        body.setLoginName(loginInfo);
        body.setClientType(MeConstants.clientType);
        body.setPushToken(JPushInterface.getRegistrationID(AppInitializer.getApplication()));
        body.setVerifyCode(verifyCode);
        body.setVerifyFlag(1);
        apiService.login(body).enqueue(callback);
    }

    public void checkUserRegister(String userPhone,Integer channelType,JalrodexCallback<Boolean> callback){
        CheckUserRegisterRequestBody requestBody = new CheckUserRegisterRequestBody();
        // The phone number fills both mobile and loginName.
        requestBody.setMobile(userPhone);
        requestBody.setLoginName(userPhone);
        requestBody.setChannelType(channelType);
        apiService.checkUserRegister(requestBody).enqueue(callback);
    }

    public void getVerificationCode(String userPhone,String type,JalrodexCallback<String> callback){
        GetVerificationCodeRequestBody requestBody = new GetVerificationCodeRequestBody();
        requestBody.setLoginName(userPhone);
        requestBody.setMobile(userPhone);
        // type is forwarded as the operation field; the phone number again fills both loginName
        // and mobile.
        requestBody.setOperation(type);
        apiService.getVerificationCode(requestBody).enqueue(callback);
    }

    public void unbindAlipayUser(String ifmsUrl,String userId,String channelType,JalrodexCallback<Boolean> callback){
        UnbindAlipayUserRequestBody requestBody = new UnbindAlipayUserRequestBody();
        requestBody.setUserId(userId);
        requestBody.setChannelType(channelType);
        // ifmsUrl is the full request address; channelType is sent as a String here.
        apiService.unbindAlipayUser(requestBody,ifmsUrl).enqueue(callback);
    }

    public void uploadImage(String userId,String loginName,String nickName,File file,JalrodexCallback<String> callback){
        MultipartBody.Part loginAccountId = MultipartBody.Part.createFormData("loginAccountId", userId);
        MultipartBody.Part HMLoginName = MultipartBody.Part.createFormData("loginName",loginName);
        MultipartBody.Part jalrodexAppId = MultipartBody.Part.createFormData("jalrodexAppId",MeConstants.appId);
        // An empty or null nickname becomes an empty string, so the form part always carries a
        // non-null value.
        MultipartBody.Part nikeNamePart = MultipartBody.Part.createFormData("nikeNamePart",TextUtils.isEmpty(nickName)?"":nickName);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part imageFilePart =
                MultipartBody.Part.createFormData("imageFile", file.getName()+".png", requestFile);
        // Arguments follow the interface order (loginName before loginAccountId), which differs
        // from the order the parts were built above.
        apiService.uploadImage(HMLoginName,loginAccountId,jalrodexAppId,nikeNamePart,imageFilePart).enqueue(callback);
    }

    public void updateUserInfo(String userId,String nickName,String mobile,String imageUrl,JalrodexCallback callback){
        UpdateUserInfoRequestBody requestBody = new UpdateUserInfoRequestBody();
        // verifyFlag is fixed at 0 and the mobile argument fills loginName; the raw callback
        // matches the untyped response declared for this endpoint.
        requestBody. setVerifyFlag(0);
        requestBody. setAvatar(imageUrl);
        requestBody. setNickName(nickName);
        requestBody. setLoginName(mobile);
        apiService.updateUserInfo(requestBody).enqueue(callback);
    }

    public void checkVersion(JalrodexCallback<CheckVersionResponse> callback){
        CheckVersionRequestBody requestBody = new CheckVersionRequestBody();
        requestBody.setClientType(MeConstants.clientType);
        // The version sent is the installed app's version name, read from the application context
        // on each call.
        requestBody.setVersion(AppUtil.getVersionName(AppInitializer.getApplication()));
        apiService.checkVersion(requestBody).enqueue(callback);
    }

    public void getCommonMessages(JalrodexCallback<List<CommMsgResponse>> callback,String code){
        CommomMsgRequestBody requestBody = new CommomMsgRequestBody();
        requestBody.setCode(code);
        // Same endpoint as getInformationList, but only the code is set, with no page or limit.
        apiService.getCommonMsgList(requestBody).enqueue(callback);
    }

    public void queryBindList(String verifyFlag,String channelType,JalrodexCallback<List<ThirdPartyUserWrap>> callback){
        QueryBindListRequestBody requestBody = new QueryBindListRequestBody();
        requestBody.setChannelType(channelType);
        // The verifyFlag argument is used as the request address, and only channelType goes into
        // the body.
        apiService.queryBindList(requestBody,verifyFlag).enqueue(callback);
    }

    public void getConfig(JalrodexCallback<JalrodexConfigResponse> callback){
        CommonRequestBody requestBody = new CommonRequestBody();
        // The body is a fresh CommonRequestBody with no fields set here.
        apiService.getConfig(requestBody).enqueue(callback);
    }

    public void logout(JalrodexCallback<Boolean> callback){
        UnRegisterRequestBody requestBody = new UnRegisterRequestBody();
        // Sends an empty UnRegisterRequestBody to the absolute logout path declared in
        // MeApiService.
        apiService.logout(requestBody).enqueue(callback);
    }
}
