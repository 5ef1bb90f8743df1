package com.zt.publicmodule.core.widget.viewpagerindicator;

/**
 * A pager adapter whose pages each have an icon for IconPageIndicator.
 */
public interface IconPagerAdapter {

    /**
     * index runs from 0 to getCount() - 1. Returns a drawable resource id.
     */
    int getIconResId(int index);

    int getCount();
}
