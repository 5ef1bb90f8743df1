/*
 * Switches which fragment of a fixed list is visible in one container of the host activity. The
 * chosen fragment is added on its first selection and shown after that, and every other fragment
 * already added is hidden, so views and state survive each switch.
 */
package com.zt.publicmodule.core.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.zt.publicmodule.core.widget.BaseFragment;

import java.util.List;

public class FragmentSwitcher {

    private List<BaseFragment> fragments;
    private FragmentActivity activity;
    private int containerId;
    /**
     * Index from the last showFragment call, starting at 0. It is never checked against the list
     * size.
     */
    private int currentIndex = 0;

    public FragmentSwitcher(FragmentActivity activity, List<BaseFragment> fragments, int containerId) {
        this.fragments = fragments;
        this.activity = activity;
        this.containerId = containerId;
    }


    private FragmentTransaction createTransaction() {
        return activity.getSupportFragmentManager().beginTransaction();
    }

    public void showFragment(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            // Each fragment gets its own transaction, and commit only schedules that transaction
            // on the activity's fragment manager.
            FragmentTransaction transaction = createTransaction();
            BaseFragment fragment = fragments.get(i);
            // An index outside the list matches no fragment, so every added fragment is hidden and
            // nothing is shown.
            if (i == index) {
                if (!fragment.isAdded()) {
                    // The tag is the simple class name, so two fragments of the same class share
                    // one tag.
                    transaction.add(containerId, fragment, fragment.getClass().getSimpleName()).commit();
                } else {
                    transaction.show(fragment).commit();
                }
            } else {
                if (fragment.isAdded()) {
                    transaction.hide(fragment).commit();
                }
            }
        }
        currentIndex = index;
    }

}
