/*
 * Inflates fragment_ride2 as a static ride screen; no views are bound, and onResume only calls
 * through to the base class.
 */
package com.zt.wbus.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zt.publicmodule.core.widget.BaseFragment;
import com.zt.wbus.R;

@SuppressLint("ValidFragment")
public class RideFragment2 extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getViews(inflater, R.layout.fragment_ride2, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
