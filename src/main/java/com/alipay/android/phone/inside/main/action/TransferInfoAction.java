/*
 * Fetches transfer-login information by starting an asynchronous service and blocking the calling
 * thread until its callback fires or five minutes pass. The callback copies fields from the
 * returned Bundle into a JSON string and stores it as the operation's result. It then sets a
 * shared done flag and wakes the waiter through a common lock object. If the callback reports an
 * exception or the wait times out, the operation keeps its initial FAILED code.
 */
package com.alipay.android.phone.inside.main.action;

import android.os.Build;
import android.os.Bundle;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.transferlogin.TransferLoginInfoCode;
import com.alipay.android.phone.inside.commonbiz.action.SdkAction;
import com.alipay.android.phone.inside.framework.service.IInsideServiceCallback;
import com.alipay.android.phone.inside.framework.service.ServiceExecutor;
import com.alipay.android.phone.inside.log.api.LoggerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取转登录信息
 *
 */
public class TransferInfoAction implements SdkAction {
    @Override
    public OperationResult doAction(JSONObject jsonObject) {
        LoggerFactory.getTraceLogger().info("TransferInfoAction", "transfer login  TransferInfoAction do actiion");

        final Object waitLock = new Object();
        // A one-element array acts as a flag that the anonymous callback can write, because
        // captured locals must be final. It lets the waiter tell whether completion already
        // happened before it began waiting.
        final boolean[] done = new boolean[1];
        final OperationResult operationResult = new OperationResult(TransferLoginInfoCode.FAILED, getActionName());

        Bundle bundle = new Bundle();
        if (jsonObject != null) {
            // With a null request, the Bundle goes out with no url entry.
            bundle.putString("url", jsonObject.optString("url"));
        }

        try {
            ServiceExecutor.startServiceAsync("TRANSFER_LOGIN_INFO_SERVICE", bundle, new IInsideServiceCallback() {
                @Override
                public void onComplted(Object object) {
                    handleResult((Bundle) object);
                }

                @Override
                public void onException(Throwable throwable) {
                    // On failure no result string is set, and the waiter is released at once
                    // instead of sitting out the timeout.
                    done[0] = true;
                    notifyWaiter(waitLock);
                }

                public void handleResult(Bundle result) {
                    LoggerFactory.getTraceLogger().info("TransferInfoAction", "transfer login  TransferInfoAction complete");

                    // 取数据
                    JSONObject object = new JSONObject();
                    if (result != null) {
                        try {
                            // Bundle.getString returns null for a missing key, and JSONObject.put
                            // with a null value stores nothing, so absent fields are left out of
                            // the JSON.
                            object.put("code", result.getString("code"));
                            object.put("uuid", result.getString("uuid"));
                            object.put("phoneToken", result.getString("phoneToken"));
                            object.put("productId", result.getString("productId"));
                            object.put("machineType", result.getString("machineType"));
                            object.put("ipOutside", result.getString("ipOutside"));
                            object.put("ssoScene", result.getString("ssoScene"));
                            object.put("userLabel", result.getString("userLabel"));
                            // The Bundle key phoneNo is renamed to phoneNumber in the output.
                            object.put("phoneNumber", result.getString("phoneNo"));
                            object.put("brandType", Build.BRAND);
                            object.put("sdkVersion", "2.0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // For example, code "success" gives SUCCESS and rewrites the JSON code to
                    // "1000", while code "fail" keeps FAILED and leaves "fail" in the JSON. A null
                    // Bundle gives FAILED with the result "{}".
                    if (result != null && "success".equals(result.getString("code"))) {
                        LoggerFactory.getTraceLogger().info("TransferInfoAction", "transfer login  TransferInfoAction complete success");
                        operationResult.setCode(TransferLoginInfoCode.SUCCESS);
                        try {
                            object.put("code", "1000");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        LoggerFactory.getTraceLogger().info("TransferInfoAction", "transfer login  TransferInfoAction failed");
                    }

                    operationResult.setResult(object.toString());
                    done[0] = true;
                    notifyWaiter(waitLock);
                }
            });

            // 等回调
            try {
                synchronized (waitLock) {
                    try {
                        // Checking the flag while holding the lock covers a callback that finished
                        // before this point. Its notify has already happened, so waiting here
                        // would block for the full 300000 ms.
                        if (!done[0]) {
                            waitLock.wait(300000L);
                        }
                    } catch (Throwable e) {
                        LoggerFactory.getTraceLogger().info("TransferInfoAction", "transfer login  TransferInfoAction wait error:", e);
                    }
                }
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().info("TransferInfoAction", "transfer login  TransferInfoAction wait Throwable e:", e);
            }

        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info("TransferInfoAction", "transfer login  TransferInfoAction Throwable e:", e);
        }

        return operationResult;
    }

    @Override
    public String getActionName() {
        return ActionEnum.ALIPAY_TRANSFER_LOGIN_INFO.getActionName();
    }

    /**
     * Takes the same lock the waiter uses, because notifyAll must own the monitor or it throws
     * IllegalMonitorStateException.
     */
    private void notifyWaiter(Object waitLock) {
        synchronized (waitLock) {
            LoggerFactory.getTraceLogger().info("TransferInfoAction", "transfer login notify");
            waitLock.notifyAll();
        }
    }
}
