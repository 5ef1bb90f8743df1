package com.alipay.android.phone.inside.service;

import android.content.Context;
import android.os.Looper;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 * Runs a request model's action. The action blocks, so it must not run on the main thread. No
 * Alipay Inside service is hosted in this app: it authorises, issues cards and generates ride
 * codes for no one, so every request is answered with its model's not-authorised or failed code.
 */
public class InsideOperationService {

    private static final InsideOperationService INSTANCE = new InsideOperationService();

    public static InsideOperationService getInstance() {
        return INSTANCE;
    }

    public <T extends ResultCode> OperationResult<T> startAction(Context context, BaseModel<T> model)
            throws RunInMainThreadException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RunInMainThreadException();
        }
        return new OperationResult<T>(model.getNotDoneCode(), model.getClass().getSimpleName());
    }

    public static class RunInMainThreadException extends Exception {
    }
}
