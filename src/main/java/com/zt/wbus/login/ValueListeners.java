/*
 * Nests LoginView, adding a boolean toggle and a text message callback to onComplete.
 */
package com.zt.wbus.login;

public interface ValueListeners {

    interface LoginView extends CompleteCallback{

        void onToggle(boolean show);

        void onText(String message);
    }

}
