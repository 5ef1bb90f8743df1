package com.zt.publicmodule.core.net;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The one setting that points every server address at another server: when the system property
 * wbus.server holds an address such as http://127.0.0.1:8080, each url's scheme, host and port are
 * replaced by it; path and query stay. Without the property urls are used as written.
 */
public class ServerAddress {

    public static String of(String url) {
        String server = System.getProperty("wbus.server");
        // An empty property acts as unset. A null url comes back as null.
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        // Text without "://" is returned unchanged.
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        // the local server takes no path that starts with "//"
        return server + (path < 0 ? "" : url.substring(path).replaceFirst("^/+", "/"));
    }

    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                Request request = chain.request();
                // The property is read on every request, so changing it takes effect without
                // rebuilding clients.
                HttpUrl url = HttpUrl.parse(of(request.url().toString()));
                // When the rewritten text is not a valid url, the request goes out unchanged.
                if (url != null) {
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        };
    }
}
