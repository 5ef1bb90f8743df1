/*
 * Loads the user's purchase orders through ApiClient one page at a time. pageNo is the page to ask
 * for and loadOrders captures it; the reply to page 1 replaces the list, while later pages append.
 * Refresh restarts at page 1 and re-enables load-more, and a page shorter than PAGE_SIZE turns
 * load-more off.
 */
package com.zt.paymodule.activity;

import android.os.Bundle;

import com.zt.paymodule.R;
import com.zt.paymodule.adapter.BuyCouponListAdapter;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.OrderListResponse;
import com.zt.publicmodule.core.net.coupon.ApiClient;
import com.zt.publicmodule.core.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's ticket purchase orders, 20 a page; pull to refresh, scroll for more.
 */
public class BuyCouponListActivity extends BasePayActivity {

    private static final int PAGE_SIZE = 20;

    private final ArrayList<OrderListResponse> orders = new ArrayList<>();
    private XListView listView;
    private BuyCouponListAdapter adapter;
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_list_activity);
        setTitleText(true, "购券订单");
        listView = (XListView) findViewById(R.id.listView);
        adapter = new BuyCouponListAdapter(this, orders);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                listView.setPullLoadEnable(true);
                loadOrders();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadOrders();
            }
        });
        waitingDialog.show();
        loadOrders();
    }

    private void loadOrders() {
        // Captured so the reply knows which page it answers, even if pageNo moves before it
        // arrives.
        final int page = pageNo;
        ApiClient.getInstance().getOrderList(new JalrodexCallback<List<OrderListResponse>>() {
            @Override
            public void onSuccess(List<OrderListResponse> result) {
                waitingDialog.dismiss();
                listView.stopRefresh();
                listView.stopLoadMore();
                if (page == 1) {
                    orders.clear();
                }
                if (result != null) {
                    orders.addAll(result);
                    // For example, 20 rows leave load-more on and 13 rows turn it off. A null
                    // result leaves it unchanged.
                    if (result.size() < PAGE_SIZE) {
                        listView.setPullLoadEnable(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e, String msg) {
                // A failed later page rolls pageNo back so the next load-more asks for that page
                // again. It is left alone if a refresh has reset pageNo in the meantime.
                if (page > 1 && pageNo == page) {
                    pageNo = page - 1;
                }
                // The dialog is dismissed on every reply, though it is shown only for the first
                // load.
                waitingDialog.dismiss();
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }, page);
    }
}
