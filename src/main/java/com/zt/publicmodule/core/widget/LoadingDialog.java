package com.zt.publicmodule.core.widget;

import android.content.Context;

/**
 * The waiting spinner (DialogWaiting) under the name the bus pages use.
 */
public class LoadingDialog extends DialogWaiting {

    public LoadingDialog(Context context) {
        // Behaves exactly like DialogWaiting and adds nothing of its own.
        super(context);
    }
}
