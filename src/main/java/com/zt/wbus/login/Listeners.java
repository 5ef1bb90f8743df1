/*
 * Nests LoginListener, which adds nothing to CompleteCallback's onComplete.
 */
package com.zt.wbus.login;

public interface Listeners {
    interface LoginListener extends CompleteCallback{}
}
