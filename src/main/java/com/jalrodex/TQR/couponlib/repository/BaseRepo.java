package com.jalrodex.TQR.couponlib.repository;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lzy.okgo.a_2;
import com.lzy.okgo.b.c;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.exception.HttpException;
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
    private Context context;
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
        a_2.<String>b(uri).a(CANCEL_TAG).a(jsonObject).a(new c() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.a_2<String> response) {
                        success(response, repoCallBack, null, false);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.a_2<String> response) {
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
        a_2.<String>b("http://203.0.113.10:8090/marketing" + uri).a(CANCEL_TAG).a(jsonObject).a(new c() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.a_2<String> response) {
                        success(response, repoCallBack, targetType, true);

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.a_2<String> response) {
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
        HashMap params = JsonUtil.json2Collection(jsonObject.toString(), HashMap.class);

        a_2.<String>a("http://203.0.113.10:8090/marketing" + uri).a(CANCEL_TAG)
                .a(CacheMode.DEFAULT)
                .a(params)
                .a(new c() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.a_2<String> response) {
                        success(response, repoCallBack, targetType, true);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.a_2<String> response) {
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
        a_2.<String>c("http://203.0.113.10:8090/marketing" + uri).a(CANCEL_TAG).a(jsonObject)
                .a(new c() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.a_2<String> response) {
                        success(response, repoCallBack, targetType, true);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.a_2<String> response) {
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
        a_2.<String>e("http://203.0.113.10:8090/marketing" + uri).a(CANCEL_TAG).a(jsonObject)
                .a(new c() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.a_2<String> response) {
                        success(response, repoCallBack, targetType, true);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.a_2<String> response) {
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
        a_2.<String>d("http://203.0.113.10:8090/marketing" + uri).a(CANCEL_TAG).a(jsonObject)
                .a(new c() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.a_2<String> response) {
                        success(response, repoCallBack, targetType, true);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.a_2<String> response) {
                        error(response, repoCallBack);
                    }
                });
    }

    @Override
    public void error(com.lzy.okgo.model.a_2<String> response, RepoCallBack repoCallBack) {
        Throwable throwable = response.c();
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
    public void success(com.lzy.okgo.model.a_2<String> response, RepoCallBack repoCallBack, Type targetType, boolean isJsonToCollection) {
        int code = response.a();
        if (200 == code) {
            String body = response.b();
            if (!TextUtils.isEmpty(body)) {
                try {
                    JSONObject json = new JSONObject(body);
                    String msgCode = json.getJSONObject("msg").getString("code");
                    if ("00000".equals(msgCode)) {
                        Object result;
                        if (isJsonToCollection) {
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
                }
            }
        }
    }

    @Override
    public void cancelHttp() {
        a_2.a().a(CANCEL_TAG);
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

        return activeNetwork != null && activeNetwork.isConnected();
    }
}
