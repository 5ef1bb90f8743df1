package com.zt.publicmodule.core.net.retrofit;

import android.app.Activity;
import android.content.Context;

import com.zt.publicmodule.core.net.NetErrors;
import com.zt.publicmodule.core.widget.DialogWaiting;
import com.zt.publicmodule.core.widget.NoticeDialog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;

/**
 * Callback of the bus server calls (BusApiClient), the retrofit counterpart of
 * core.net.NetCallback: a waiting dialog unless quiet, onSuccess with the data, and on an error an
 * alert (unless quiet) before onFailure.
 */
public abstract class NetCallback<T> {
    protected WeakReference<Context> mContext;
    private DialogWaiting waiting;
    protected boolean postQuiltly;

    public NetCallback(Context context) {
        this(context, false);
    }

    public NetCallback(Context context, boolean postQuiltly) {
        // Weak, so a pending call does not keep a closed screen alive; getContext can return null
        // afterwards.
        mContext = new WeakReference<>(context);
        this.postQuiltly = postQuiltly;
        // The waiting dialog needs a live activity window. An application or service context, or a
        // finishing activity, gets no dialog.
        if (!postQuiltly && context instanceof Activity && !((Activity) context).isFinishing()) {
            waiting = DialogWaiting.show(context);
        }
    }

    protected Context getContext() {
        return mContext.get();
    }

    /** Whether the call failed in the transport (no connection, time-out) rather than at the server. */
    protected boolean isNetworkProblem(NetResponseError error) {
        return error != null && error.getThrowable() instanceof IOException;
    }

    protected abstract void onSuccess(T data);

    protected void onFailure(NetResponseError error, String message) {
    }

    public void onResponse(T data) {
        // The dialog is closed before either callback runs.
        dismissDialog();
        onSuccess(data);
    }

    public void onErrorResponse(NetResponseError error) {
        dismissDialog();
        if (!postQuiltly) {
            String msg;
            // This check must come first: SocketTimeoutException extends InterruptedIOException,
            // which is also an IOException. Testing isNetworkProblem first would report time-outs
            // as no connection.
            if (error != null && error.getThrowable() instanceof InterruptedIOException) {
                msg = NetErrors.timeoutMsg;
            } else if (isNetworkProblem(error)) {
                msg = NetErrors.netDisabledMsg;
            } else {
                msg = NetErrors.netErrorMsg;
            }
            Context context = getContext();
            if (context instanceof Activity && !((Activity) context).isFinishing() && msg != null) {
                NoticeDialog.alert(context, msg);
            }
        }
        // Runs even when quiet or when no alert could be shown. The message is always null from
        // here.
        onFailure(error, null);
    }

    protected void dismissDialog() {
        if (waiting != null && waiting.isShowing()) {
            waiting.dismiss();
        }
    }
}
