/*
 * Shows a caller-supplied layout as a dialog pinned to the bottom of the screen, using the
 * slideDialog style. The layout is inflated in the constructor, so callers can fetch its views
 * through getContentView and wire them before the dialog is shown. The view is attached only when
 * onCreate runs. Width is set to fill the screen and height follows the content.
 */
package com.zt.publicmodule.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zt.publicmodule.R;

public class ActionSheetDialog extends Dialog {
    private static final String TAG = ActionSheetDialog.class.getSimpleName();

    private View mContentView;

    public ActionSheetDialog(Context context, int layoutResID) {
        super(context, R.style.slideDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so it can be handed to setContentView later; layout params
        // declared on the XML root are therefore not applied.
        mContentView = inflater.inflate(layoutResID, null);
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(mContentView);
        setCancelable(false); // 设置弹窗之外的地方不可点击取消

        // The size is set on the window's attributes after setContentView, so the sheet spans the
        // full width while its height follows the content.
        Window window = getWindow();

        if (null != window) {
            window.setGravity(Gravity.BOTTOM); // 显示在底部
            WindowManager.LayoutParams l = window.getAttributes();
            l.width = WindowManager.LayoutParams.MATCH_PARENT;
            l.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(l);
        } else {
            Log.w(TAG, "window is null!");
        }
    }
}
