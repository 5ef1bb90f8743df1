// Stand-in for TabsIndicator (github.hellojp.tabsindicator, not served): a plain row of tabs, one
// for each page of the ViewPager, each with its icon pair and the page's title; a tap turns the
// pager and the tab of the shown page shows its selected icon.
package github.hellojp.tabsindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabsIndicator extends LinearLayout {
    private final List<int[]> icons = new ArrayList<>();
    private boolean animationWithTabChange;
    private ViewPager viewPager;

    public TabsIndicator(Context context) {
        this(context, null);
    }

    public TabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAnimationWithTabChange(boolean animation) {
        this.animationWithTabChange = animation;
    }

    public void addTabIcon(int normalRes, int selectedRes) {
        icons.add(new int[]{normalRes, selectedRes});
    }

    public void setViewPager(int index, ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, animationWithTabChange);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        pager.setCurrentItem(index, false);
        select(index);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            if (i < icons.size()) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, icons.get(i)[selected ? 1 : 0], 0, 0);
            }
            tab.setTextColor(selected ? Color.rgb(0xE8, 0x4E, 0x0E) : Color.DKGRAY);
        }
    }
}
