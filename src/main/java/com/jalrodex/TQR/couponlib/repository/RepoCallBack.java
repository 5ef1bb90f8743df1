/*
 * Receives request outcomes: data on success, local or transport problems as errors, and
 * server-reported failures separately.
 */
package com.jalrodex.TQR.couponlib.repository;

public interface RepoCallBack {
    <T> void onSuccess(T response);

    void onError(String error);

    void onFailed(String errorMsg);
}
