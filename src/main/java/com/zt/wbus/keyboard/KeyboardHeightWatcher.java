/*
 * Detects the soft keyboard by comparing the decor view's height with its visible display frame on
 * each global layout pass, then reports shown or hidden heights to one listener. The constructor
 * forces portrait orientation. startListening and stopListening add and remove the same layout
 * listener on the content view, so both calls belong to one instance.
 */
package com.zt.wbus.keyboard;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘高度监听助手
 */
public class KeyboardHeightWatcher {
    public interface KeyboardHeightListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int lastHeight);
    }

    // 上次监听的高度
    private int lastKeyboardHeight;
    // 当前键盘的高度
    private int keyboardHeight;
    // 是保持键盘上升的高度锁定还是允许键盘高度改变
    private boolean heightLocked = false;
    private Activity activity;
    private KeyboardHeightListener listener;

    public KeyboardHeightWatcher(Activity activity) {
        this.activity = activity;
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visibilityRect = new Rect();
            final View activityRoot = activity.getWindow().getDecorView();
            activityRoot.getWindowVisibleDisplayFrame(visibilityRect);
            // This is the height hidden below the visible frame. For example, a root of 2000 px
            // with a frame bottom of 1200 px gives 800.
            int heightDiff = activityRoot.getHeight() - visibilityRect.bottom ;
            if (!heightLocked) {
                keyboardHeight = heightDiff;
            }

            // Anything more than 15% of the root counts as a keyboard. With a 2000 px root that
            // threshold is 300, so 800 reports shown, while a small gap such as a navigation bar
            // does not.
            if (keyboardHeight > activityRoot.getHeight() * 0.15) {
                lastKeyboardHeight = keyboardHeight;
                if (listener != null) {
                    listener.onKeyboardShown(lastKeyboardHeight);
                }
            } else {
                // Hidden is reported only after a keyboard has been seen once. lastKeyboardHeight
                // is never reset, so hidden fires on every later layout pass while the keyboard is
                // closed.
                if (listener != null && lastKeyboardHeight != 0) {
                    listener.onKeyboardHidden(lastKeyboardHeight);
                }
            }
        }
    };

    public void startListening() {
        activity.findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    public void stopListening() {
        activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
