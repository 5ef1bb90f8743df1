// Stand-in for OkGo's interceptor.HttpLoggingInterceptor (not served): logs each call at the chosen level.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, HEADERS, BODY
    }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log(colorLevel, "--> " + request.method() + " " + request.url() + "\n" + request.headers());
        Response response = chain.proceed(request);
        StringBuilder text = new StringBuilder("<-- " + response.code() + " " + response.request().url() + "\n" + response.headers());
        // At BODY only the reply body is logged here, cut at 1 MiB, and the request body is never
        // logged, unlike OkGo's interceptor, which also logs a text request body.
        if (printLevel == Level.BODY) {
            text.append(response.peekBody(1024 * 1024).string());
        }
        logger.log(colorLevel, text.toString());
        return response;
    }
}
