/*
 * Builds and shows an AlertDialog with a single 确定 button, and returns it already showing.
 */
package com.zt.publicmodule.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A notice with one confirm button: alert adds the title "提示", show gives the message alone.
 */
public class NoticeDialog {

    public static AlertDialog alert(Context context, String msg) {
        // A null listener leaves the button to just close the dialog.
        return alert(context, msg, null);
    }

    public static AlertDialog alert(Context context, String msg, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", listener).show();
    }

    public static AlertDialog show(Context context, String msg) {
        // Cancelable by default, so back also closes it; passing false leaves the button as the
        // only way out.
        return show(context, msg, true);
    }

    public static AlertDialog show(Context context, String msg, boolean cancelable) {
        return new AlertDialog.Builder(context).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton("确定", null).show();
    }
}
