/*
 * Shows a paged news list. The SmartRefreshLayout's pull-to-refresh and load-more both lead to
 * loadData, which asks MeNetManager for the current page of mode "MODE43" and applies the reply to
 * an InformationAdapter. The shared page counter decides how each reply is used: page 1 replaces
 * the items or shows the empty layout, and later pages are appended or mark the end of the data.
 * onCreateView finds the views and sets the listener; onActivityCreated builds the adapter and
 * makes the first request. Tapping an item opens its detail URL in WebViewActivity.
 */
package com.zt.wbus.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.CommMsgResponse;
import com.zt.publicmodule.core.util.SimpleDividerItemDecoration;
import com.zt.publicmodule.core.widget.BaseFragment;
import com.zt.wbus.R;
import com.zt.wbus.adapter.InformationAdapter;
import com.zt.wbus.me.net.MeNetManager;
import com.zt.wbus.ui.WebViewActivity;

import github.alex.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment {

    private View rootView;
    private InformationAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;

    private final String mode="MODE43";
    /**
     * Starts at 1. A refresh resets it to 1, and load-more increments it before sending the
     * request.
     */
    private int page=1;
    private final int pageSize=10;

    /**
     * A public no-argument constructor, which the framework needs in order to re-create the
     * fragment.
     */
    public InformationFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_information, container, false);
        rootView.findViewById(R.id.titleBack).setVisibility(View.INVISIBLE);
        ((TextView)rootView.findViewById(R.id.titleText)).setText("资讯");
        emptyLayout=(LinearLayout) rootView.findViewById(R.id.not_data);
        refreshLayout=(SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView= (RecyclerView) rootView.findViewById(R.id.rv_information);
        // Adds a divider decoration sized with 1 dp converted to pixels.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), 0, (int) DisplayUtil.dp2Px(getContext(),1)));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page first, because loadData reads page when it builds the request.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the reply replace the list instead of being appended.
                page=1;
                loadData();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here, after onCreateView has found recyclerView. The list stays empty until the
        // first reply arrives.
        adapter=new InformationAdapter(new ArrayList<CommMsgResponse>());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new InformationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current items, and that item's detail URL is
                // opened.
                openDetail(adapter.getItems().get(position).getDetailUrl());
            }
        });
        loadData();
    }

    private void loadData() {
        MeNetManager.getInstance().getInformationList(new JalrodexCallback<List<CommMsgResponse>>() {
            @Override
            public void onError(Throwable e, String msg) {
                // A page above 1 means the failed call was a load-more, so the matching finish
                // call ends that animation and marks it as failed.
                if(page>1){
                    refreshLayout.finishLoadMore(false);
                }else {
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onSuccess(List<CommMsgResponse> commMsgResponses) {
                if(page>1){
                    // An empty later page marks the end: finishLoadMoreWithNoMoreData tells the
                    // layout that no more data follows.
                    if(commMsgResponses.size()==0){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        adapter.addItems(commMsgResponses);
                        refreshLayout.finishLoadMore();
                    }
                }else {
                    // An empty first page hides the refresh layout itself (GONE) and shows
                    // emptyLayout in its place.
                    if(commMsgResponses.size()==0){
                        showEmpty(true);
                    }else{
                        showEmpty(false);
                        // Replaces the items, which discards any pages loaded earlier.
                        adapter.setItems(commMsgResponses);
                    }
                    refreshLayout.finishRefresh();
                }
            }
        },mode,page);
    }

    /**
     * After each call, exactly one of the refresh layout and the empty layout is visible.
     */
    private void showEmpty(boolean show) {
        if(show){
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    void openDetail(final String url) {
        // Opens the URL in WebViewActivity with the title "资讯详情".
        WebViewActivity.start(getContext(),"资讯详情",url);
    }
}
