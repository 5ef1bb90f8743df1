/*
 * Inflates the same read-card layout as ReadCardFragment but starts no animation on it.
 */
package com.tordevia.jiaxing.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordevia.jiaxing.R;

public class ReadCardStopFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_readcard, container,
                false);
        return rootView;
    }
}
