/*
 * Static entry points for the app's HTTP calls on Volley: each builds a NetRequest or an
 * ImageRequest and adds it to one of three shared queues. init must run before any method that
 * touches requestQueue, userQueue or adQueue, since they stay null until then. doRequest is the
 * common path for form requests: it checks context and network, appends a version parameter, tags
 * the request with a hash of the URL plus parameters and cancels any pending request with the same
 * tag. postRequest sends POSTs on userQueue with no retries, and postWithJson wraps a JSON payload
 * in a head/info envelope first. Results arrive through the supplied NetCallback.
 */
package com.zt.publicmodule.core.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.pelbevo.encrypt.WbusEncrypt;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.TimeUtil;
import com.zt.publicmodule.core.util.GeoUtil;
import com.zt.publicmodule.core.util.LogUtil;
import com.zt.publicmodule.core.util.Md5Util;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.widget.NoticeDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetApi {

    /**
     * Used only by postRequest, which clears this queue's cache before every add.
     */
    private static RequestQueue userQueue;
    /**
     * Returned by getRequestQueue and used by queryAd and getMyLife.
     */
    private static RequestQueue adQueue;// 广告请求队列
    /**
     * Used by doRequest, refreshBusLocation and loadImage; doRequest cancels duplicate requests on
     * it by tag.
     */
    private static RequestQueue requestQueue;// 对于频繁重复出现请求,使用此

    /**
     * 积分活动页面
     *
     * @param context
     * @param netCallback
     */
    public static void openScoreCenter(Context context, NetCallback netCallback) {
        LogUtil.info("NetApi", "积分活动");
        String url = "http://api.transit.example//quser/web/scoreCenter.do?";
        // The empty parameter array still gets the "v" entry appended in doRequest; the timeout is
        // 10 s.
        doRequest(context, url, new String[][]{}, netCallback, 10);
    }


    /**
     * 刷新实时车辆信息
     * @param context
     * @param line
     * @param netCallback
     */
    public static void refreshBusLocation(Context context, String line, double jingdu, double weidu, String direction, NetCallback netCallback) {
        LogUtil.info("NetApi", "刷新实时车辆信息 lineId=" + line + " jindu=" + jingdu + " weidu=" + weidu);
        // 对数据进行加密
        String lineId = line;
        // The path text is milliseconds/cityCode/line/lineId/bus; it is encrypted and then
        // Base64-encoded without line breaks.
        String content = String.format("%s/%s/line/%s/bus", System.currentTimeMillis(), UserSession.getInstance().getCityCode(), lineId);
        Log.e("xwd", content);
        byte[] encode = Base64.encode(WbusEncrypt.Encrypt(context, content.getBytes()), Base64.NO_WRAP);
        String url = new String(encode);
        Log.e("xwd",url);
        // Standard Base64 output can contain '/', which would split the URL path; swapping it for
        // '*' keeps the token in one segment.
        url = AppConfig.apiUrl + url.replaceAll("/", "*");
        // A GET with no parameters; unlike doRequest, there is no network check, no tag and no
        // custom retry policy.
        requestQueue.add(new NetRequest(url, netCallback));
    }


    /**
     * 更新站点和线路
     *
     * @param context
     * @param lastModifyTime
     * @param netCallback
     */
    public static void syncStationsAndLines(Context context, String lastModifyTime, NetCallback netCallback) {
        LogUtil.info("NetApi", "更新站点和线路+lastModifyTime=" + lastModifyTime);

        // Builds a fresh queue per call instead of using the shared ones; the timeout is 10 s with
        // one retry.
        NetRequest netRequest = new NetRequest("http://203.0.113.10:18080/bus/manage/syncs.do", new String[][]{{"lastModifyTime", lastModifyTime}}, netCallback);
        netRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
        Volley.newRequestQueue(context).add(netRequest);

    }

    /**
     * 获取RequestQueue
     */
    public static RequestQueue getRequestQueue() {
        // Guards only adQueue; the other queues are not checked here.
        if (adQueue == null)
            throw new IllegalStateException("Not initialized");
        return adQueue;
    }

    /**
     * Each queue is created only if still null, so repeated calls keep the existing queues.
     */
    public static void init(Context context) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        if (userQueue == null)
            userQueue = Volley.newRequestQueue(context);
        if (adQueue == null)
            adQueue = Volley.newRequestQueue(context);
    }

    /**
     * 查询收藏 开始
     *
     * @param context
     * @param phone
     * @param cityCode
     * @param netCallback
     */
    public static void queryCollect(Context context, String phone, String cityCode, NetCallback netCallback) {
        LogUtil.info("NetApi", "查询收藏 phone=" + phone + " cityCode=" + cityCode);
        String url = "http://api.transit.example//quser/web/getCollect.do";
        doRequest(context, url, new String[][]{{"phone", phone}, {"cityCode", cityCode}}, netCallback, 10);
    }

    /**
     * 查询收藏 结束
     */

    /**
     * 修改收藏 开始
     *
     * @param context
     * @param jsonObject
     * @param netCallback
     */
    public static void updateCollect(Context context, JSONObject jsonObject, NetCallback netCallback) {
        LogUtil.info("NetApi", "修改收藏 JsonObject=" + jsonObject.toString());
        String url = "http://api.transit.example//quser/web/updateCollect.do";
        // The version "1" becomes the head's action field in RequestBuilder.buildRequestBody.
        postWithJson(context, url, "1", jsonObject, netCallback);
    }

    /**
     * 修改收藏 结束
     */

    /**
     * 删除收藏 开始
     *
     * @param context
     * @param jsonObject
     * @param netCallback
     */
    public static void deleteCollect(Context context, JSONObject jsonObject, NetCallback netCallback) {
        LogUtil.info("NetApi", "删除收藏 JsonObject=" + jsonObject.toString());
        String url = "http://api.transit.example//quser/web/deleteAllCollect.do";
        postWithJson(context, url, "1", jsonObject, netCallback);
    }

    /**
     * 删除收藏 结束
     */

    /**
     * 签到
     *
     * @param netCallback
     */
    public static void signIn(Context context, String phone, String password, String operatingId, NetCallback netCallback) {
        LogUtil.info("NetApi", "签到" + "phone=" + phone + " operatingId=" + operatingId);
        String url = "http://api.transit.example//quser/web/writeScore.do?";
        // The password is sent as given, whereas forgetPassword and updatePassword MD5-hash it
        // first.
        postRequest(context, url, new String[][]{{"phone", phone}, {"password", password}, {"operatingId", operatingId}}, netCallback);
    }

    /**
     * 注册
     *
     * @param phone
     * @param netCallback
     */
    public static void register(Context context, String userId, String phone, String password, String loginName, String nikeName, String realName, NetCallback netCallback) {
        LogUtil.info("NetApi", "注册 imei=" + userId + " phone=" + phone+" yzm = "+userId);
        String url = AppConfig.userCenterUrl + "register.do?";
        // The userId argument fills the "captcha" field.
        postRequest(context,url , new String[][]{{"captcha",userId},{"phone",phone}, {"password",password},{"loginName",loginName},{"nikeName",nikeName},{"realName",realName}}, netCallback);
    }

    /**
     * 忘记密码
     *
     */
    public static void forgetPassword(Context context,String tel, String password, String captchar, NetCallback netCallback) {
        LogUtil.info("NetApi", "忘记密码 phone=" + tel + " captcha="+captchar);
        String api = AppConfig.userCenterUrl+"forgetPassword.do?";
        doRequest(context,api,new String[][]{{"phone",tel},{"password", Md5Util.md5(password)},{"captcha",captchar}},netCallback,10);
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @param netCallback
     */
    public static void requestSmsCaptcha(Context context, String phone, String captcha,String appCode ,NetCallback netCallback) {
        LogUtil.info("NetApi", "请求验证码 phone=" + phone);
        // getRequest passes a timeout of 0, so doRequest falls back to 20 s.
        getRequest(context,AppConfig.userCenterUrl + "getSmsCaptcha.do", new String[][]{{"phone", phone},{"appId",appCode},{"captcha",captcha},{"signName","智慧交通"}}, netCallback);
    }

    /**
     * 修改密码
     *
     * @param context
     * @param opsw
     * @param newpsw
     * @param netCallback
     */
    public static void updatePassword(Context context, String opsw, String newpsw, String phone, NetCallback netCallback) {
        String url = AppConfig.userCenterUrl+"updatePassword.do?";
        // Both passwords are MD5-hashed, and the stored login token goes along as access_token.
        doRequest(context, url, new String[][]{{"phone",phone}, {"password", Md5Util.md5(opsw)}, {"newPassword", Md5Util.md5(newpsw)}, {"access_token", UserSession.getInstance().getLoginToken()}}, netCallback, 10);
    }

    /**
     * 根据城市获取线路
     *
     * @param context
     * @param netCallback
     */
    public static void queryOpenedLines(Context context, String appKey, String cityCode, NetCallback netCallback) {
        LogUtil.info("NetApi", "已开线路");
        doRequest(context, AppConfig.appInfoListUrl,
                new String[][]{{"appId", appKey}, {"areaCode", cityCode}}, netCallback, 10);
    }


    // =============================public=============================

    public static boolean hasNetwork(Context con) {
        int networkType = NetworkUtil.getNetworkType(con);
        // Any type above 0 counts as connected; 0 or a negative value means no network.
        return networkType > 0;
    }

    public static void getRequest(Context context, String url,
                                  String[][] params, NetCallback netCallback) {
        // Routed through doRequest, so NetRequest's String[][] constructor builds it and it is
        // sent as a POST.
        NetApi.doRequest(context, url, params, netCallback, 0);
    }

    public static void postRequest(Context context, String url,
                                   Object params, NetCallback netCallback) {
        // Both early exits report through onErrorResponse, so NetCallback dismisses its dialog and
        // runs onFailure.
        if (context == null) {
            netCallback.onErrorResponse(new VolleyError(
                    "context can't be null!"));
            return;
        }
        if (!hasNetwork(context)) {
            netCallback.onErrorResponse(new NetworkError());
            return;
        }

        NetRequest req;
        // The runtime type picks the NetRequest constructor: String and JSONObject become a raw
        // UTF-8 body, while Map and String[][] become form fields with v and platformType added.
        if (params instanceof String) {
            req = new NetRequest(url, (String) params, netCallback);
        }
        else if (params instanceof Map) {
            req = new NetRequest(url, (Map<String, String>) params,
                    netCallback);
        } else if (params instanceof String[][]) {
            req = new NetRequest(url, (String[][]) params, netCallback);
        } else if (params instanceof JSONObject) {
            req = new NetRequest(url, (JSONObject) params, netCallback);
        } else {
            // Unsupported parameter types return without calling the callback at all.
            return;
        }
        // A 20 s timeout with zero retries, so Volley sends each POST once.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                20 * 1000,
                0,
                1f);
        req.setRetryPolicy(retryPolicy);
        // Clears the whole cache of userQueue before each POST.
        userQueue.getCache().clear();
        userQueue.add(req);
    }

    /**
     * post提交json
     */
    public static void postWithJson(Context context, String api, String version,
                                    JSONObject json, NetCallback netCallback) {
        try {
            // Produces {"head":{..., "action": version, ...}, "info": json}; a JSONException shows
            // an alert and the callback is never called.
            JSONObject postData = RequestBuilder.buildRequestBody(version, json);
            NetApi.postRequest(context, api, postData, netCallback);
        } catch (JSONException e) {
            NoticeDialog.alert(context, NetErrors.jsonErrorMsg);
        }
    }


    // ============================== 根据参数发起请求

    public static void doRequest(Context context, String api,
                                 String[][] params, NetCallback netCallback, double timeoutSec) {
        if (context == null) {
            netCallback.onErrorResponse(new VolleyError(
                    "context can't be null!"));
            return;
        }
        if (!hasNetwork(context)) {
            netCallback.onErrorResponse(new NetworkError());
            return;
        }
        // mergeParams appends ["v", versionCode]; null params skip this, and NetRequest still adds
        // v and platformType.
        if (params != null) {
            params = TimeUtil.mergeParams(params, new String[][]{{
                    "v", AppPrefs.getAppVersionCode() + ""}});
        }
        NetRequest request = new NetRequest(api, params, netCallback);
        // The same URL and the same parameters give the same tag, e.g. two quick taps on one
        // query; cancelAll below drops the earlier request so only the latest one delivers.
        int tag = (api + GeoUtil.joinWithSeparators(params)).hashCode();
        request.setTag(tag);
        // 0 means the default of 20 s.
        if (timeoutSec == 0) {
            timeoutSec = 20;
        }
        // Seconds are converted to milliseconds, e.g. 10 becomes 10000 ms; one retry with backoff
        // multiplier 1.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                (int) (timeoutSec * 1000),
                1, 1f);
        request.setRetryPolicy(retryPolicy);
        requestQueue.cancelAll(tag);
        requestQueue.add(request);
    }



    public static void loadImage(final ImageView imageView, final String appCode) {

        // Fetches the captcha image for appCode, decoded to at most 100×100 pixels in RGB_565.
        ImageRequest request = new ImageRequest(ServerAddress.of(AppConfig.captchaUrl + "?appId=" + appCode),
                new Response.Listener<Bitmap>() {

                    @Override
                    public void onResponse(Bitmap response) {
                        setBitmap(response);
                    }

                    public void setBitmap(Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }
                }, 100, 100, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 加载失败时不处理
            }
        });
        requestQueue.add(request);
    }


    /**
     * 获取广告
     *
     * @param cb
     */
    public static void queryAd(NetCallback cb) {
        LogUtil.info("NetApi", " 广告查询");
        NetRequest request = new NetRequest(AppConfig.adsUrl,
                new String[][]{
                        {"appId", AppPrefs.getKey()},
                        {"areaCode", AppConfig.cityCode}
                },
                cb);
        // A 10 s timeout with one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
        adQueue.add(request);
    }

    /**
     * 我的生活(第三方)
     *
     * @param cb
     */
    public static void getMyLife(Context context, NetCallback cb) {
        LogUtil.info("NetApi", " 我的生活，第三方");
        NetRequest request = new NetRequest("http://api.transit.example//manage/find/publish.do",
                new String[][]{
                        {"appId", AppPrefs.getKey()},
                },
                cb);
        // No retry policy is set, so Volley's default applies.
        adQueue.add(request);
    }


}
