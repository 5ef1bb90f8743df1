/*
 * Builds the bus home screen: a floating-indicator layout that stacks an ad header, a three-tab
 * icon indicator and a ViewPager body, with a title bar whose background fades in as the user
 * scrolls. onCreateView inflates the three parts separately, wires the pager to the adapter and
 * the indicator, then hands all of them to the FloatIndicatorLayout, whose scroll callback drives
 * the title colour. The fragments list is kept as a field because onActivityResult forwards
 * results to the fragment at index 1, so tab order matters beyond display. The search, nearby-stop
 * and city views each launch their own activity.
 */
package com.zt.wbus.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zt.publicmodule.core.widget.BaseFragment;
import com.zt.wbus.R;
import com.zt.wbus.adapter.adapter.fragmentpageradapter.TitleFragmentPagerAdapter;
import com.zt.wbus.ui.BusQueryActivity;
import com.zt.wbus.ui.NearbyStopActivity;
import com.zt.wbus.ui.SelectCityActivity;
import com.zt.wbus.wiget.HeadAdView;

import github.alex.floatindicatorlayout.FloatIndicatorLayout;
import github.hellojp.tabsindicator.TabsIndicator;

import java.util.ArrayList;
import java.util.List;

public class NewHomeFragment extends BaseFragment {

    private FloatIndicatorLayout indicatorLayout;
    /**
     * Tab fragments in pager order: nearby stops, line planning, favourites; index 1 receives
     * forwarded activity results.
     */
    private List<Fragment> fragments;
    private RelativeLayout titleLayout;
    private View topView;//Head部分view
    private HeadAdView headAdView;

    /**
     * Attaches click handlers to three views inside the inflated root, so it must run after the
     * root exists; only the search entry adds a custom transition, applied right after
     * startActivity.
     */
    private void setClickListeners(View rootView) {
        rootView.findViewById(R.id.title_search_relative).setOnClickListener(new View.OnClickListener() { // 搜索
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BusQueryActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_alpha_in, R.anim.slide_alpha_out);

            }
        });
        rootView.findViewById(R.id.bus_nearby_loc).setOnClickListener(new View.OnClickListener() { // 附近站点
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NearbyStopActivity.class);
                startActivity(intent);
            }
        });


        rootView.findViewById(R.id.location_name).setOnClickListener(new View.OnClickListener() { // 选择城市
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the line-planning tab before the base class sees them; this needs
        // onCreateView to have filled fragments first.
        fragments.get(1).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getViews(inflater, R.layout.new_fragment_bus_nearby, container, false);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
        indicatorLayout = (FloatIndicatorLayout) rootView.findViewById(R.id.ftl);

        indicatorLayout.setIndicatorMarginTop(45.0f);
        // Inflated with no parent; this view, the indicator view and the top view are handed later
        // to setFloatIndicatorLayout.
        ViewGroup bodyView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_body, null);
        ViewPager vp = (ViewPager) bodyView.findViewById(R.id.vp);
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getActivity().getSupportFragmentManager());


        vp.setAdapter(adapter);
        fragments = new ArrayList<>();
        // 添加tab对应的fragment
        fragments.add(new NewBusNearbyFragment());
        fragments.add(new LinePlanFragment());
        fragments.add(new FavoriteFragment());

        adapter.setFragments(fragments);

        // Titles pair with fragments by position, so they follow the same three-item order as the
        // fragments list.
        List<String> titles = new ArrayList<>();
        titles.add("附近站点");
        titles.add("路线规划");
        titles.add("收藏路线");
        adapter.setTitles(titles);
        /**指示器*/
        View indicatorView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator, null);
        TabsIndicator ti = (TabsIndicator) indicatorView.findViewById(R.id.ti);


        ti.setAnimationWithTabChange(true);
        //设置指示器tab图标
        ti.addTabIcon(R.drawable.home_nearby_stop_normal, R.drawable.home_nearby_stop_selected);
        ti.addTabIcon(R.drawable.home_tab_line_normal, R.drawable.home_tab_line_selected);
        ti.addTabIcon(R.drawable.home_tab_fav_normal, R.drawable.home_tab_fav_selected);
        ti.setViewPager(0, vp);

        topView = LayoutInflater.from(getContext()).inflate(R.layout.layout_top, null);
        headAdView = (HeadAdView) topView.findViewById(R.id.adView);
        // Header ads start loading with the host activity as soon as the top view is inflated.
        headAdView.loadAds(getActivity());

        /** 初始化View点击事件 */
        setClickListeners(rootView);

        // The scroll-linked layout and title fade are set up only when all four views were found
        // or inflated; otherwise the root is returned without them.
        if (indicatorLayout != null && topView != null && indicatorView != null && bodyView != null) {

            indicatorLayout.setFloatIndicatorLayout(R.layout.layout_top, topView, indicatorView, R.layout.layout_indicator, bodyView);
            //监听滑动距离
            indicatorLayout.setOnFloatScrollListener(new FloatIndicatorLayout.OnFloatScrollListener() {
                @Override
                public void onFloatTitleScroll(int SCROLLY, int dy, float progress) {
                    if (titleLayout != null) {

                        // 按滑动进度设置标题栏背景的透明度
                        String s2 = Integer.toHexString(Math.round(progress * 255)).toUpperCase();
                        // Pads single hex digits: progress 0.02 rounds 5.1 to 5, giving 05;
                        // progress 0.5 rounds 127.5 to 128, giving 80.
                        if (s2.length() == 1) {
                            s2 = "0" + s2;
                        }
                        // Alpha followed by the fixed RGB gives #AARRGGBB, for example #80E84E0E
                        // at half progress and #FFE84E0E at full; the alpha stays two digits for
                        // progress from 0 to 1.
                        titleLayout.setBackgroundColor(Color.parseColor("#" + s2 + "E84E0E"));

                    }
                }
            });
        }

        return rootView;
    }


}
