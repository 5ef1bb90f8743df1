/*
 * Row of icons kept in step with a ViewPager. setViewPager builds one icon per page from the
 * adapter and registers the row as the pager's page listener. onPageSelected marks the new page
 * through setCurrentItem, and every page event is passed on to the listener set through
 * setOnPageChangeListener.
 */
package com.zt.publicmodule.core.widget.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of page icons under a ViewPager whose adapter is an IconPagerAdapter: the current page's
 * icon is shown full, the others faded. Page changes are passed on to the listener set here.
 */
public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager view) {
        // Detaches from the previous pager, so it no longer drives this row.
        if (pager != null) {
            pager.removeOnPageChangeListener(this);
        }
        pager = view;
        pager.addOnPageChangeListener(this);
        removeAllViews();
        // The pager must already have its adapter set, and that adapter must be an
        // IconPagerAdapter.
        IconPagerAdapter adapter = (IconPagerAdapter) pager.getAdapter();
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(adapter.getIconResId(i));
            icon.setPadding(pad, pad, pad, pad);
            addView(icon);
        }
        setCurrentItem(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Marks the item's icon and moves the pager to it. */
    public void setCurrentItem(int item) {
        // Moves the pager only when it is on another page; when called from onPageSelected the
        // pager is already there, so this does not call back into itself.
        if (pager != null && pager.getCurrentItem() != item) {
            pager.setCurrentItem(item);
        }
        for (int i = 0; i < getChildCount(); i++) {
            // The current icon is fully opaque and the rest are at 30%.
            getChildAt(i).setAlpha(i == item ? 1f : 0.3f);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // These forwarding methods do nothing when no listener is set.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
