/*
 * Inflates the read-card layout and starts CardAnimUtil's animation on its image view each time
 * the view is created.
 */
package com.tordevia.jiaxing.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.util.CardAnimUtil;

public class ReadCardFragment extends Fragment {
    /**
     * Static, so it holds the view from the most recently created instance and is shared by every
     * instance.
     */
    static ImageView shuakaView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_readcard, container,
                false);
        shuakaView = (ImageView) rootView.findViewById(R.id.iv_shuaka);

        CardAnimUtil.startAnimation(shuakaView);
        return rootView;
    }
}
