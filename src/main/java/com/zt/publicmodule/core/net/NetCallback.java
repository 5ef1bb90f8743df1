/*
 * Bridges Volley's success and error listeners to two subclass hooks: onSuccess for results whose
 * isSuccess is true, and onFailure for everything else. When created with an Activity and not in
 * quiet mode, it shows a waiting dialog at once, and either listener dismisses it before
 * dispatching. The context is held weakly so a pending request does not keep the screen alive.
 * Each dialog call first checks quiet mode, that the context is an Activity and that it is not
 * finishing. Volley errors are turned into one of the NetErrors messages and shown in an alert.
 */
package com.zt.publicmodule.core.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zt.publicmodule.core.widget.DialogWaiting;
import com.zt.publicmodule.core.widget.NoticeDialog;

import java.lang.ref.WeakReference;

public abstract class NetCallback implements Response.ErrorListener,
		Response.Listener<NetResponseResult> {
	/**
	 * Weak reference, so getContext() returns null once the Activity has been collected.
	 */
	protected WeakReference<Context> mContext;
	private DialogWaiting waiting;
	protected boolean postQuiltly;

	public NetCallback(Context context) {
		this(context, false);
	}

	public NetCallback(Context context, boolean postQuiltly) {
		mContext = new WeakReference<>(context);
		this.postQuiltly = postQuiltly;
		// The dialog appears as soon as the callback is constructed, before the request is queued
		// or answered.
		if (!postQuiltly && context instanceof Activity)
			if (!isFinishing())
				waiting = DialogWaiting.show(context);
	}

	private boolean isFinishing() {
		// Casts without a check; alertJsonException and showAlertDialog test instanceof Activity
		// first, and dismissDialog reaches it only when a dialog exists, which needs an Activity.
		return ((Activity)getContext()).isFinishing();
	}

	protected static boolean isNetworkProblem(Object error) {
		return (error instanceof NetworkError)
				|| (error instanceof NoConnectionError);
	}

	protected void alertJsonException() {
		Context context = getContext();
		if (!postQuiltly && context instanceof Activity && !isFinishing())
			NoticeDialog.show(context, NetErrors.jsonErrorMsg);
	}

	protected void alertJsonException(DialogInterface.OnClickListener listener) {
		Context context = getContext();
		if (!postQuiltly && context instanceof Activity && !isFinishing())
			NoticeDialog.alert(context, NetErrors.jsonErrorMsg, listener);
	}

	public void cancel() {

	}
	protected void dismissDialog() {
		if (waiting != null && waiting.isShowing() && !isFinishing())
			waiting.dismiss();
	}

	protected abstract void onSuccess(NetResponseResult jo);

	protected Context getContext() {
		return mContext.get();
	}
	
    protected void onFailure(Throwable error, String failMsg) {
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissDialog();
		
		if (!postQuiltly) {
			String errMsg;
			// Order matters: TimeoutError is tested first, then network errors, then ParseError,
			// which NetRequest produces for unreadable JSON; anything else gets the generic
			// message.
			if( error instanceof TimeoutError )
				errMsg = NetErrors.timeoutMsg;
			else if( isNetworkProblem(error))
				errMsg = NetErrors.netDisabledMsg;
			else if (error instanceof ParseError) {
				errMsg = NetErrors.jsonErrorMsg;
			} else {
				errMsg = NetErrors.netErrorMsg;
			}
			showAlertDialog(errMsg);
		}
		// Errors reach onFailure with a null message; unsuccessful results reach it the other way
		// round, with a null error and the server's message.
		onFailure(error, null);
	}

	@Override
	public void onResponse(NetResponseResult result) {
		dismissDialog();
		// result.isSuccess decides between onSuccess and onFailure.
		if (result.isSuccess()) {
			onSuccess(result);
		} else {
			onFailure(null, result.getResultDes());
		}
	}

	protected void showAlertDialog(String msg) {
        if (!postQuiltly && getContext() instanceof Activity)
            if (!isFinishing()) {
                NoticeDialog.alert(getContext(), msg);
            }
	}

	protected void showAlertDialog(String msg, DialogInterface.OnClickListener listener) {
		if (!postQuiltly && getContext() instanceof Activity && !isFinishing())
			NoticeDialog.alert(getContext(), msg, listener);
	}
}
