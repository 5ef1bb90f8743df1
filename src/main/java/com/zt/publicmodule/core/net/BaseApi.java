package com.zt.publicmodule.core.net;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A server's Retrofit: its base url (getBaseUrl), JSON bodies through Gson, and the okhttp client
 * that ServerAddress can point at another server.
 */
public abstract class BaseApi {

    public abstract String getBaseUrl();

    public Retrofit getRetrofit() {
        // A new OkHttpClient and Retrofit are built on every call, each with its own connection
        // pool. The interceptor makes ServerAddress apply to every request.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerAddress.interceptor()).build();
        return new Retrofit.Builder().baseUrl(getBaseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
