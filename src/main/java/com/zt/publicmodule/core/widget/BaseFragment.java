/*
 * Base fragment that holds the context and the shared DatabaseHelper from onAttach onward, and
 * builds its page view. getViews either inflates the layout as LayoutInflater would, or wraps it
 * under the title bar. Only the second path sets the title text view that setTitle writes to.
 */
package com.zt.publicmodule.core.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.publicmodule.R;
import com.zt.publicmodule.core.database.DatabaseHelper;

/**
 * Base of the app's fragments: keeps the context and the shared database helper from the moment
 * the fragment is attached, and inflates a page, optionally below the shared title bar whose text
 * setTitle sets.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    protected DatabaseHelper databaseHelper;
    private TextView titleText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    public DatabaseHelper getDatabaseHelper() {
        // Falls back to the activity when called before onAttach has run; the result is still null
        // when there is no activity.
        if (databaseHelper == null && getActivity() != null) {
            databaseHelper = DatabaseHelper.getInstance(getActivity());
        }
        return databaseHelper;
    }

    public View getViews(LayoutInflater inflater, int layoutId, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(layoutId, container, attachToRoot);
    }

    public View getViews(LayoutInflater inflater, int layoutId, ViewGroup container, boolean attachToRoot,
                         boolean withTitleBar) {
        if (!withTitleBar) {
            return getViews(inflater, layoutId, container, attachToRoot);
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Inflated against root so it gets LinearLayout params, but not attached yet, so the order
        // of the addView calls puts the bar above the page.
        View titleBar = inflater.inflate(R.layout.titlebar_wbus, root, false);
        // A tab page has nowhere to go back to.
        titleBar.findViewById(R.id.titleBack).setVisibility(View.INVISIBLE);
        titleText = (TextView) titleBar.findViewById(R.id.titleText);
        root.addView(titleBar);
        // A height of 0 with weight 1 lets the page fill whatever height the title bar leaves.
        root.addView(inflater.inflate(layoutId, root, false),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // As LayoutInflater does with attachToRoot, the wrapper is added to the container and the
        // container is returned.
        if (attachToRoot && container != null) {
            container.addView(root);
            return container;
        }
        return root;
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }
}
