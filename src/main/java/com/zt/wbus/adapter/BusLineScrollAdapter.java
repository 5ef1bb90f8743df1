/*
 * Pages through a list of prebuilt views given at construction, adding each view to the pager when
 * its page is shown and removing it when the page is dropped.
 */
package com.zt.wbus.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 线路信息适配器
 */

public class BusLineScrollAdapter extends PagerAdapter {

    private List<View> views;

    public BusLineScrollAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged drop and re-add every page rather
        // than keep the existing ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getCount() {

        // A null or empty list yields zero pages.
        if(views == null){
            return 0;
        }
        if(views.size() > 0){
            return views.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself, so identity is the match.
        return view == object;
    }

}
