/*
 * Pager adapter that serves fragments and tab titles from two lists matched by position. Each
 * setter keeps the given list reference and notifies the pager.
 */
package com.zt.wbus.adapter.adapter.fragmentpageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {
    protected List<Fragment> fragments = new ArrayList<>();
    protected List<String> titles;

    public TitleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        notifyDataSetChanged();
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Page count comes from fragments alone; titles, when set, need at least as many entries
        // or getPageTitle fails for the extra pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Null titles give an empty title for every page.
        return titles == null ? "" : titles.get(position);
    }
}
