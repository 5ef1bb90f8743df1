/*
 * Result callback with onSuccess and onFailed; neither passes any data.
 */
package com.zt.paymodule.model;

public interface PayInterface {
    void onSuccess();

    void onFailed();
}
