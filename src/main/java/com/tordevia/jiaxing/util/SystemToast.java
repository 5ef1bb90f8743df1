/*
 * Reuses one static Toast, so each call replaces its text and duration instead of queueing a new
 * toast. The context from the first call is the one that creates it.
 */
package com.tordevia.jiaxing.util;

import android.content.Context;
import android.widget.Toast;

public class SystemToast {
	private static Toast toast = null;

	public static void show(Context context, CharSequence text) {
		showWithDuration(context, text, Toast.LENGTH_LONG);
	}

	public static void showWithDuration(Context context, CharSequence text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}
}
