package com.alipay.android.phone.inside.framework.service;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 * Runs the framework's services by name. No Alipay Inside service (login, pay, ride code, ads) is
 * hosted in this app, so every call fails with IllegalStateException, and each action maps that
 * failure to its own failed result.
 */
public class ServiceExecutor {

    public static Object execute(String name, Object params) {
        throw notHosted(name);
    }

    public static Object startService(String name, Object params) {
        throw notHosted(name);
    }

    public static void startService(String name, Object params, IInsideServiceCallback callback) {
        throw notHosted(name);
    }

    public static void startServiceAsync(String name, Object params, IInsideServiceCallback callback) {
        throw notHosted(name);
    }

    private static IllegalStateException notHosted(String name) {
        return new IllegalStateException("service not hosted: " + name);
    }
}
