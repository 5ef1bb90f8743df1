/*
 * Posts JSON asynchronously through one shared OkHttp client and reports whether an active network
 * is available. postJson prefixes a fixed base address to the path and passes the request to
 * enqueue2, which queues it. The callback then runs on an OkHttp worker thread.
 */
package com.jalrodex.TQR.accountcodelib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zt.publicmodule.core.net.ServerAddress;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * http操作相关工具
 */

public class HttpUtil {
    /**
     * A single static client shares its connection pool and the ServerAddress interceptor across
     * all requests.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(ServerAddress.interceptor())
            .build();
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    /**
     * 执行http请求
     * @param url 请求路径
     * @param json 请求json串
     * @param callback 请求结果回调
     */
    public static void postJson(String url, String json, Callback callback) {
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);
        Request request = new Request.Builder()
                .url("http://203.0.113.10:8081/" + url)
                .post(body)
                .build();
        enqueue2(request, callback);
    }

    public static void enqueue2(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }

    /**
     * 判断网络是否可用
     * @param context 上下文参数
     * @return 是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }

        return false;
    }
}
