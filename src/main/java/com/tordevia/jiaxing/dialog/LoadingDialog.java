/*
 * A waiting dialog in the wait_dialog style that shows an optional message once started. Back
 * presses dismiss it and notify a listener only while it is cancelable. setCancelable keeps the
 * local flag and the base dialog in step.
 */
package com.tordevia.jiaxing.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.tordevia.jiaxing.R;

public class LoadingDialog extends Dialog {

	private Context context;
	private BackPressListener listener;
	private String message;
	private TextView messageView;
	/**
	 * Defaults to true, so back presses dismiss the dialog unless setCancelable(false) is called.
	 */
	private boolean cancelable = true;

	public LoadingDialog(Context context, String message) {
		super(context, R.style.wait_dialog);
		this.context = context;
		this.message = message;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (cancelable) {
			if (listener != null) {
				listener.onCancel();
			}
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pub_dialog_loading);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(false);
		messageView = (TextView) findViewById(R.id.tcps_txt_msg);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A null message leaves the layout's own text in place; messageView is already set because
		// onCreate runs before onStart.
		if (message != null) {
			messageView.setText(message);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// Records the flag and applies it to the base dialog; back handling is done in onBackPressed
	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
		cancelable = flag;
	}

	public interface BackPressListener {
		void onCancel();
	}
}
