/*
 * Sends form-encoded POST requests with AsyncHttpClient and hands the raw response text to a
 * RequestListener. Calls go in this order: construct, which installs a new shared client with a
 * 10-second timeout, then setBaseUrl and setParams, then request or requestWithRetry. The URL,
 * params and client are static, so whatever one instance set is what the next request from any
 * instance sends. The two request methods differ only on failure: request shows a toast when the
 * failure body has an "error" field, while requestWithRetry calls onAuthFailed instead.
 */
package com.zt.publicmodule.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zt.publicmodule.core.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * All state is static, so every instance shares one url, one param set, one client and one
 * listener field; each request reports to the listener it was given.
 */
public class NetClient {
    public static String baseUrl;
    public static RequestParams params;
    public static AsyncHttpClient client;
    public static Context context;
    public static WeakReference<Context> contextRef;
    public static RequestListener listener;
    private boolean initialized = false;

    /**
     * onSuccess and onError both receive raw response text; onAuthFailed is called only by
     * requestWithRetry.
     */
    public interface RequestListener {


        public void onAuthFailed(String str);

        public void onError(String str);

        public void onSuccess(String str);
    }

    /**
     * Each construction replaces the shared client, so requests already in flight finish on the
     * old one while later requests use the new one.
     */
    public NetClient(Context context) {
        contextRef = new WeakReference<>(context);
        NetClient.context = context;
        client = new AsyncHttpClient();
        client.setTimeout(10000);
    }

    public void request(final RequestListener requestListener) {
        listener = requestListener;
        client.post(context, baseUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String rawJsonResponse) {
                // A null or empty success body triggers no callback at all, so the caller hears
                // neither success nor error.
                if (!TextUtils.isEmpty(rawJsonResponse) && requestListener != null) {
                    requestListener.onSuccess(rawJsonResponse);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String rawJsonData, Throwable throwable) {
                String error = "";
                // The body is parsed only to see whether it holds an "error" field; a body that is
                // null, is not JSON or lacks the key throws here and leaves error empty.
                try {
                    JSONObject errorResponse = new JSONObject(rawJsonData);
                    error = errorResponse.getString("error");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (requestListener != null) {
                    // onError gets the raw body, which may be null, before any auth handling.
                    requestListener.onError(rawJsonData);
                }
                // any "error" field in the failure body is reported as an expired login
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.showToast("登录失效，请重新登录");
                }
            }
        });
    }

    public void requestWithRetry(final RequestListener requestListener, boolean isQuick) {
        listener = requestListener;
        client.post(context, baseUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String rawJsonResponse) {
                if (!TextUtils.isEmpty(rawJsonResponse) && requestListener != null) {
                    requestListener.onSuccess(rawJsonResponse);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String rawJsonData, Throwable throwable) {
                String error = "";
                try {
                    JSONObject errorResponse = new JSONObject(rawJsonData);
                    error = errorResponse.getString("error");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (requestListener != null) {
                    requestListener.onError(rawJsonData);
                }
                // With an "error" field and a listener, one failure produces two callbacks:
                // onError first, then onAuthFailed.
                if (TextUtils.isEmpty(error) || requestListener == null) {
                    return;
                }
                requestListener.onAuthFailed(rawJsonData);
            }
        });
    }

    public void setBaseUrl(String URL) {
        baseUrl = ServerAddress.of(URL);
    }

    /**
     * Builds a fresh RequestParams on each call, so earlier params are dropped rather than merged;
     * an empty map leaves the request with no params.
     */
    public void setParams(Map<String, String> map) {
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        params = new RequestParams();
        while (it.hasNext()) {
            Map.Entry<String, String> pair = it.next();
            params.put(pair.getKey(), pair.getValue());
        }
    }
}
