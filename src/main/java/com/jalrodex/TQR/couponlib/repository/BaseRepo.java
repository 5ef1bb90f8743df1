/*
 * Sends JSON requests with OkGo and turns each reply into one of three RepoCallBack outcomes. Each
 * verb method first checks isConnected and, when offline, reports a local message through onError
 * without sending anything. Otherwise it tags the request with CANCEL_TAG and routes the reply to
 * success or error. success unwraps the server's msg envelope and, for every method except the
 * untyped post, converts the body to targetType through JsonUtil. error maps transport exceptions
 * to user-facing messages, and cancelHttp aborts every request that carries the shared tag.
 */
package com.jalrodex.TQR.couponlib.repository;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.jalrodex.TQR.couponlib.util.CouponCode;
import com.jalrodex.TQR.couponlib.util.JsonUtil;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRepo implements IBaseRepo {
    private Class<? extends Class> beanClass;
    /**
     * Taken from the CouponCode singleton when the repo is built and used only for the
     * connectivity lookup, so CouponCode must already hold a context before any BaseRepo is
     * constructed.
     */
    private Context context;
    /**
     * Set once, to the time the class loads, and shared by every instance, so all requests from
     * every BaseRepo carry the same tag and cancelHttp on any one repo cancels them all.
     */
    public static final long CANCEL_TAG = System.currentTimeMillis();

    public BaseRepo() {
        context = CouponCode.getInstance().getContext();
    }

    @Override
    public void post(String uri, JSONObject jsonObject, RepoCallBack repoCallBack) {
        if (!isConnected()) {
            repoCallBack.onError("网络连接失败");
            return;
        }
        OkGo.<String>post(uri).tag(CANCEL_TAG).upJson(jsonObject).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        success(response, repoCallBack, null, false);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        error(response, repoCallBack);
                    }
                });
    }

    @Override
    public void post(String uri, JSONObject jsonObject, Type targetType, RepoCallBack repoCallBack) {
        if (!isConnected()) {
            repoCallBack.onError("网络连接失败");
            return;
        }
        // The uri is appended to a fixed base address, so it must be a path relative to that base;
        // a value without a leading slash is glued straight onto the base path.
        OkGo.<String>post("http://203.0.113.10:8090/marketing" + uri).tag(CANCEL_TAG).upJson(jsonObject).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        success(response, repoCallBack, targetType, true);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        error(response, repoCallBack);
                    }
                });
    }

    @Override
    public void get(String uri, JSONObject jsonObject, Type targetType, RepoCallBack repoCallBack) {
        if (!isConnected()) {
            repoCallBack.onError("网络连接失败");
            return;
        }
        // A GET carries no body, so the JSON object is flattened into a HashMap and sent as query
        // parameters instead of through upJson.
        HashMap params = JsonUtil.json2Collection(jsonObject.toString(), HashMap.class);

        OkGo.<String>get("http://203.0.113.10:8090/marketing" + uri).tag(CANCEL_TAG)
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        success(response, repoCallBack, targetType, true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        error(response, repoCallBack);
                    }
                });
    }

    @Override
    public void put(String uri, JSONObject jsonObject, Type targetType, RepoCallBack repoCallBack) {
        if (!isConnected()) {
            repoCallBack.onError("网络连接失败");
            return;
        }
        OkGo.<String>put("http://203.0.113.10:8090/marketing" + uri).tag(CANCEL_TAG).upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        success(response, repoCallBack, targetType, true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        error(response, repoCallBack);
                    }
                });
    }

    @Override
    public void patch(String uri, JSONObject jsonObject, Type targetType, RepoCallBack repoCallBack) {
        if (!isConnected()) {
            repoCallBack.onError("网络连接失败");
            return;
        }
        OkGo.<String>patch("http://203.0.113.10:8090/marketing" + uri).tag(CANCEL_TAG).upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        success(response, repoCallBack, targetType, true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        error(response, repoCallBack);
                    }
                });
    }

    @Override
    public void delete(String uri, JSONObject jsonObject, Type targetType, RepoCallBack repoCallBack) {
        if (!isConnected()) {
            repoCallBack.onError("网络连接失败");
            return;
        }
        OkGo.<String>delete("http://203.0.113.10:8090/marketing" + uri).tag(CANCEL_TAG).upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        success(response, repoCallBack, targetType, true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        error(response, repoCallBack);
                    }
                });
    }

    @Override
    public void error(Response<String> response, RepoCallBack repoCallBack) {
        // Each known exception type maps to a fixed message. Anything else falls back to the
        // exception's own message, which may be null and is then passed on unchanged.
        Throwable throwable = response.getException();
        String str;
        if (throwable instanceof HttpException) {
            str = "网络异常，请检查您的网络状态";
        } else if (throwable instanceof SocketTimeoutException) {
            str = "网络超时，请检查您的网络状态";
        } else if (throwable instanceof ConnectException) {
            str = "网络中断，请检查您的网络状态";
        } else if (throwable instanceof UnknownError) {
            str = "未知错误";
        } else {
            str = throwable.getMessage();
        }
        repoCallBack.onError(str);

    }

    @Override
    public void success(Response<String> response, RepoCallBack repoCallBack, Type targetType, boolean isJsonToCollection) {
        int code = response.code();
        if (200 == code) {
            String body = response.body();
            if (!TextUtils.isEmpty(body)) {
                try {
                    JSONObject json = new JSONObject(body);
                    // The reply must carry a msg object, and its code "00000" means success. For
                    // example, {"msg":{"code":"10001","message":"x"}} calls onFailed("x"), while a
                    // body with no msg throws JSONException and ends in onError.
                    String msgCode = json.getJSONObject("msg").getString("code");
                    if ("00000".equals(msgCode)) {
                        Object result;
                        if (isJsonToCollection) {
                            // The whole body, envelope included, is converted, so targetType must
                            // describe the full reply rather than just a nested data part.
                            result = JsonUtil.json2Collection(body, targetType);
                        } else {
                            result = body;
                        }
                        repoCallBack.onSuccess(result);
                    } else {
                        String msg = json.getJSONObject("msg").getString("message");
                        repoCallBack.onFailed(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    repoCallBack.onError("未知错误");
                }
            }
        }
    }

    @Override
    public void cancelHttp() {
        OkGo.getInstance().cancelTag(CANCEL_TAG);
    }

    @Override
    public NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    @Override
    public boolean isConnected() {
        NetworkInfo activeNetwork = getActiveNetworkInfo();

        // A null active network, meaning no connection at all, counts as disconnected, as does a
        // network that exists but is not connected yet.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
