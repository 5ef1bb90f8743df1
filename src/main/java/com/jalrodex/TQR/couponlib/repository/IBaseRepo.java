/*
 * Declares the request contract BaseRepo implements: five verb-specific request methods that
 * report through RepoCallBack, plus the reply handlers, tag-based cancellation and connectivity
 * checks they share.
 */
package com.jalrodex.TQR.couponlib.repository;

import android.net.NetworkInfo;

import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;

import org.json.JSONObject;

public interface IBaseRepo {
    //post请求
    void post(String uri, JSONObject jsonObject, RepoCallBack repoCallBack);

    //post请求
    void post(String uri, JSONObject jsonObject, Type targetType, RepoCallBack repoCallBack);

    //get请求
    void get(String uri, JSONObject jsonObject, Type targetType, RepoCallBack repoCallBack);

    //put请求
    void put(String uri, JSONObject jsonObject, Type targetType, RepoCallBack repoCallBack);

    //patch请求
    void patch(String uri, JSONObject jsonObject, Type targetType, RepoCallBack repoCallBack);

    //delete请求
    void delete(String uri, JSONObject jsonObject, Type targetType, RepoCallBack repoCallBack);

    void error(Response<String> response, RepoCallBack repoCallBack);

    /**
     * isJsonToCollection chooses between passing a converted targetType object and passing the raw
     * body string to onSuccess.
     */
    void success(Response<String> response, RepoCallBack repoCallBack, Type targetType, boolean isJsonToCollection);

    void cancelHttp();
    //获取网络连接信息
    NetworkInfo getActiveNetworkInfo();
    //检查网络连接是否正常
    boolean isConnected();

}
