/*
 * Callback for one request's outcome: a parsed body on success, otherwise a message.
 */
package com.jalrodex.TQR.couponlib.api;

public interface BodyCallBack<T> {

   void onSuccess(T body);

   void onFailed(String msg);

   void onError(String error);

}
