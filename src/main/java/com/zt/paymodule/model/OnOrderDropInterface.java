/*
 * Callback with a single onDrop notification that carries no arguments.
 */
package com.zt.paymodule.model;

public interface OnOrderDropInterface {
    void onDrop();
}
