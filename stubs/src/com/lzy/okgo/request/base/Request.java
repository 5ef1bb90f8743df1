// Stand-in for OkGo's request.base.Request (not served): tag, params, cache mode and execute over OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected String url;
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.DEFAULT;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** Values are sent as their text, whatever type the map holds. */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                this.params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return (R) this;
    }

    /** The OkHttp method name and body of this request. */
    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder, HttpUrl url);

    public void execute(final Callback<T> callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            deliver(callback, Response.<T>error(0, new IllegalArgumentException("unexpected url: " + url)));
            return;
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        okhttp3.Request request = method(builder, httpUrl).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A timeout goes straight to onError in this stub, while OkGo first retries a
                // timed-out call up to its retry count.
                deliver(callback, Response.<T>error(0, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                int code = rawResponse.code();
                try {
                    if (!rawResponse.isSuccessful()) {
                        deliver(callback, Response.<T>error(code, new HttpException(rawResponse)));
                        return;
                    }
                    T body = callback.convertResponse(rawResponse);
                    deliver(callback, Response.success(code, body));
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(code, t));
                } finally {
                    rawResponse.close();
                }
            }
        });
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }

    protected static RequestBody emptyBody() {
        return RequestBody.create(null, new byte[0]);
    }
}
