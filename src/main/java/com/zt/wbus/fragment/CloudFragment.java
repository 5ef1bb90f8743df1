/*
 * Shows the cloud top-up page. It inflates fragment_cloud through the base class's getViews, hides
 * the title bar's back button and sets the title text.
 */
package com.zt.wbus.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zt.publicmodule.core.widget.BaseFragment;
import com.zt.wbus.R;

@SuppressLint("ValidFragment")
public class CloudFragment extends BaseFragment {

    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView= getViews(inflater,R.layout.fragment_cloud, container, false);
        // INVISIBLE hides the back button but keeps its space in the title bar, unlike GONE.
        contentView.findViewById(R.id.titleBack).setVisibility(View.INVISIBLE);
        ((TextView)contentView.findViewById(R.id.titleText)).setText("云充值");
        return contentView;
    }


}
