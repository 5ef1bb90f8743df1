// Stand-in for OkGo's model.Response (not served): HTTP code, converted body or the failure.
package com.lzy.okgo.model;

public final class Response<T> {
    private final int code;
    private final T body;
    private final Throwable throwable;

    private Response(int code, T body, Throwable throwable) {
        this.code = code;
        this.body = body;
        this.throwable = throwable;
    }

    public static <T> Response<T> success(int code, T body) {
        return new Response<>(code, body, null);
    }

    public static <T> Response<T> error(int code, Throwable throwable) {
        return new Response<>(code, null, throwable);
    }

    /**
     * Without a reply this is 0; OkGo gives -1.
     */
    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    public boolean isSuccessful() {
        return throwable == null;
    }
}
