package com.zt.publicmodule.core.widget.wheelpicker;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog with the given theme that the pay screens fill with a picker sheet and place at the
 * bottom of the window.
 */
public class PickerDialog extends Dialog {

    public PickerDialog(Context context, int theme) {
        // theme is a style resource id, passed straight to Dialog.
        super(context, theme);
    }
}
