package com.zt.publicmodule.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A small spinner dialog shown while a request is running.
 */
public class DialogWaiting extends Dialog {

    public DialogWaiting(Context context) {
        super(context);
        // Must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // Taps outside are ignored, but back still cancels the dialog.
        setCanceledOnTouchOutside(false);
    }

    /** A dialog ready to show, not shown yet. */
    public static DialogWaiting build(Context context) {
        return new DialogWaiting(context);
    }

    public static DialogWaiting show(Context context) {
        // Needs an activity context. The caller keeps the returned dialog to close it.
        DialogWaiting dialog = build(context);
        dialog.show();
        return dialog;
    }

    /** Dismisses the dialog if it is showing. */
    public void dimiss() {
        // Calling this when the dialog is already closed does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
