/*
 * Callback with one no-argument method, onDone, held globally by CallbackHolder.
 */
package com.tordevia.jiaxing.util;

public interface ResultCallback {
    void onDone();
}
