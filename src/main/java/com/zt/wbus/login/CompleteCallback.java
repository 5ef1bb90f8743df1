/*
 * Declares a callback interface with a single no-argument onComplete method.
 */
package com.zt.wbus.login;

public interface CompleteCallback {
    void onComplete(); //回调结果
}
