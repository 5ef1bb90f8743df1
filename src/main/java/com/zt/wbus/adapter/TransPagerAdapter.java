/*
 * Builds one page per AMap BusPath route option. Each page has a title listing the bus lines to
 * ride, with each group of alternatives separated by an inline icon, and a subtitle giving the
 * duration in minutes, the distance in kilometres, the transfer count and the walking distance.
 * Tapping a page's detail view reports that page's index to the OnPathClickListener. The inline
 * icons come from an Html.ImageGetter that returns a half-height drawable for every img tag.
 */
package com.zt.wbus.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.zt.publicmodule.core.widget.viewpagerindicator.IconPagerAdapter;
import com.zt.wbus.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TransPagerAdapter extends PagerAdapter implements IconPagerAdapter {

    /**
     * Must be non-null, since getCount reads its size directly.
     */
    private List<BusPath> paths;
    private Context context;
    private OnPathClickListener listener;
    /**
     * Collects the detail view of every page that is currently instantiated, for callers of getDetailViews.
     */
    private List<TextView> detailViews;

    public TransPagerAdapter(Context context, List<BusPath> paths) {
        this.paths = paths;
        this.context = context;
        detailViews = new ArrayList<>();
    }

    public List<TextView> getDetailViews(){
        return detailViews;
    }

    public void setOnPathClickListener(OnPathClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        detailViews.remove(view.findViewById(R.id.detail_click));
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are empty; the indicator uses getIconResId instead.
        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.trans_pager_adapter, null);
        TextView titleView = (TextView) inflate.findViewById(R.id.title);
        TextView subTitleView = (TextView) inflate.findViewById(R.id.subTitle);
        TextView detailView = (TextView) inflate.findViewById(R.id.detail_click);
        // Each instantiateItem call adds an entry; destroyItem removes it.
        detailViews.add(detailView);
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPathClick(position);
                }
            }
        });
        BusPath busPath = paths.get(position);
        // Counts steps that have at least one bus line; steps without bus lines add nothing to the
        // title or the count.
        int switchCount = 0;
        int size = busPath.getSteps().size();
        StringBuilder titleBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            BusStep busStep = busPath.getSteps().get(i);
            List<RouteBusLineItem> busLines = busStep.getBusLines();
            if (busLines != null && busLines.size() > 0) {
                StringBuilder builder = new StringBuilder();
                switchCount++;
                int size1 = busLines.size();
                // Alternative lines for one step are joined with "/", and each name is cut at its
                // first "(", e.g. "12路(A--B)" becomes "12路".
                for (int j = 0; j < size1; j++) {
                    RouteBusLineItem routeBusLineItem = busLines.get(j);
                    if (routeBusLineItem != null) {
                        String busLine = routeBusLineItem.getBusLineName();
                        if (!TextUtils.isEmpty(busLine)) {
                            if (busLine.contains("(")) {
                                busLine = busLine.substring(0, busLine.indexOf("("));
                            }
                            builder.append("/");
                            builder.append(busLine);
                        }
                    }
                }
                // Drops the leading separator, e.g. "/12路/15路" becomes "12路/15路".
                if (builder.indexOf("/") == 0) {
                    builder = new StringBuilder(builder.substring(1, builder.length()));
                }
                // Every bus step is preceded by an img marker, which the ImageGetter renders as
                // the icon.
                titleBuilder.append(" <img src=''></img> ");
                titleBuilder.append(builder);
            }
        }
        String title = titleBuilder.toString();

        // Removes the marker before the first group, so with steps "A" and "B" the title reads
        // "A", then the icon, then "B".
        if (title.indexOf(" <img src=''></img>") == 0) {
            titleBuilder = new StringBuilder(title.substring(" <img src=''></img> ".length(), title.length()));
            title = titleBuilder.toString();
        }

        Spanned tit = Html.fromHtml(title, imageGetter, null);
        titleView.setText(tit);

        // The pre-decrement turns bus steps into transfers, e.g. 3 bus steps give "换乘2次", while 1
        // or 0 give "直达".
        String switchCountString = (--switchCount) > 0 ? "换乘" + (switchCount) + "次" : "直达";

        String distance;
        // Metres to kilometres, e.g. 8500 gives "8.50公里".
        double f = busPath.getDistance() / 1000.0;
        // 保留两位小数;
        DecimalFormat df = new DecimalFormat("0.00");
        distance = df.format(f) + "公里";

        String walkDistance = busPath.getWalkDistance() + "米";

        // Integer division truncates the duration, e.g. 1850 gives "30分钟".
        String subTitle = busPath.getDuration() / 60 + "分钟" + " | " + "全程" + distance + " | " + switchCountString + " | " + walkDistance;

        subTitleView.setText(subTitle);
        container.addView(inflate);
        return inflate;
    }

    @Override
    public int getIconResId(int index) {
        // Every page uses the same icon.
        return R.drawable.perm_group_calendar;
    }

    public interface OnPathClickListener {
        void onPathClick(int index);
    }

    /**
     * The source attribute is ignored; context is read only when a drawable is requested, so the
     * constructor has already set it.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {

            Drawable drawable;

            drawable = context.getResources().getDrawable(R.drawable.trans_stop_orientation);
            // The height is halved, so the icon is drawn at half its intrinsic height with its
            // full width.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() / 2);

            return drawable;
        }
    };

}
