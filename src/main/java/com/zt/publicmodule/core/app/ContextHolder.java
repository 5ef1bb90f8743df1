package com.zt.publicmodule.core.app;

import android.content.Context;

/**
 * Keeps the application context, set once at start, for code that has no context of its own.
 */
public class ContextHolder {

    private static final ContextHolder INSTANCE = new ContextHolder();
    private Context context;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before getContext, which returns null until then. A null context throws here.
     */
    public void init(Context context) {
        // The given context is kept only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
