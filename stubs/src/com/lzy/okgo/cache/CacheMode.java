// Stand-in for OkGo's cache.CacheMode (not served): DEFAULT leaves caching to OkHttp and the HTTP headers.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT
}
