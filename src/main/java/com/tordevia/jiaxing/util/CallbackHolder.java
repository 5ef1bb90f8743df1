/*
 * Holds one globally shared ResultCallback in a static field, and setting it replaces any previous
 * one.
 */
package com.tordevia.jiaxing.util;

public class CallbackHolder {
    public static ResultCallback callback;

    public static void setCallback(ResultCallback callback) {
        CallbackHolder.callback = callback;
    }
}
