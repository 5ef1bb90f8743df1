package com.alipay.android.phone.inside.framework.service;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public interface IInsideServiceCallback {

    void onComplted(Object result);

    void onException(Throwable throwable);
}
