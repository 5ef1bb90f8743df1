package com.zt.publicmodule.core.widget;

/**
 * Told by WelcomeScrollLayout which page it has settled on.
 */
public interface OnViewChangeListener {
    /**
     * view is the 0-based index of the page settled on. It is sent only when that index changes.
     */
    void OnViewChange(int view);
}
