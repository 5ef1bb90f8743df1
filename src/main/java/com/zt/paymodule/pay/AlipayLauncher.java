package com.zt.paymodule.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zt.paymodule.model.PayInterface;
import com.zt.publicmodule.core.util.PayResult2;

/**
 * Pays a signed Alipay order string through the Alipay SDK. Status "9000" is paid; every other
 * status is reported as failed.
 */
public class AlipayLauncher {
    private final Activity activity;
    /**
     * Bound to the main looper, so the callback runs on the UI thread whatever thread pay is
     * called from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AlipayLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * PayTask.pay blocks, so it runs on its own thread; the callback runs on the main thread.
     */
    public void pay(final String orderInfo, final PayInterface callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks until the Alipay flow ends. Passing true lets the SDK show its own
                // loading view.
                final String result = new PayTask(activity).pay(orderInfo, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any status other than "9000" calls onFailed. That includes a cancelled
                        // payment and one still being processed.
                        if (TextUtils.equals("9000", new PayResult2(result).getResultStatus())) {
                            callback.onSuccess();
                        } else {
                            callback.onFailed();
                        }
                    }
                });
            }
        }).start();
    }
}
