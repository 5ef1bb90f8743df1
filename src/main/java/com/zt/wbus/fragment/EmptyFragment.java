/*
 * A fragment that adds nothing to its base class; its onCreate only calls the superclass.
 */
package com.zt.wbus.fragment;

import android.os.Bundle;

import com.zt.publicmodule.core.widget.BaseFragment;

public class EmptyFragment extends BaseFragment{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
