/*
 * A Handler that passes messages to a callback held only by a weak reference, so the handler does
 * not keep the callback alive.
 */
package com.zt.publicmodule.core.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {

    private WeakReference<MessageCallback> listenerRef;

    public SafeHandler(MessageCallback listener) {
        listenerRef = new WeakReference<SafeHandler.MessageCallback>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback listener = listenerRef.get();
        // Once the callback has been garbage-collected, messages are dropped without notice.
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    public interface MessageCallback {
        public void onMessage(Message message);
    }

}
