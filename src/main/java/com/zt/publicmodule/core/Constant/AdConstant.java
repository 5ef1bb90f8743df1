/*
 * Declaration order sets the ordinals: MODE5 is 0, MODE3 is 1 and MODE10 is 2.
 */
package com.zt.publicmodule.core.Constant;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public class AdConstant {


    public enum MODETYPE {
        MODE5, MODE3, MODE10
    }

}
