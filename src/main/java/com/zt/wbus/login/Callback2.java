package com.zt.wbus.login;

/**
 * Callback notified once an action has finished.
 */
public interface Callback2 {
    void onComplete(); //回调结果
}
