/*
 * Shows coupon cards from ApiClient.getCouponList in an XListView, twenty per page, with
 * pull-to-refresh and load-more. The listeners in onCreate set pageNo and call loadCoupons, whose
 * success callback clears coupons when asked and hands the page to showCoupons. Tapping a row
 * opens CouponDetailActivity with that coupon as a serializable extra.
 */
package com.zt.paymodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zt.paymodule.R;
import com.zt.paymodule.adapter.CouponCardListAdapter;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.CouponListResponse;
import com.zt.publicmodule.core.net.coupon.ApiClient;
import com.zt.publicmodule.core.widget.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BasePayActivity {

    private XListView listView;
    private int pageNo = 1, pageSize = 20;

    private ArrayList<CouponListResponse> coupons = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, CouponListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Appends the page and installs a new adapter over the whole list built up so far, so earlier
     * pages stay in view.
     */
    void showCoupons(List<CouponListResponse> result) {

        coupons.addAll(result);
        listView.setAdapter(new CouponCardListAdapter(this, coupons));

    }

    void loadCoupons(final boolean isCleared) {

        // Requests page pageNo of pageSize, with "2" as the first argument after the callback.
        ApiClient.getInstance().getCouponList(new JalrodexCallback<List<CouponListResponse>>() {
            @Override
            public void onSuccess(List<CouponListResponse> result) {
                waitingDialog.dismiss();
                listView.stopLoadMore();
                listView.stopRefresh();

                // A result shorter than pageSize turns off load-more; onRefresh turns it back on.
                if (result != null && result.size() < pageSize) {
                    listView.setPullLoadEnable(false, true);
                }

                // A refresh replaces the list, even with an empty result; an empty load-more leaves
                // it as it is.
                if (result != null && (isCleared || result.size() > 0)) {
                    if (isCleared) {

                        coupons.clear();
                    }
                    showCoupons(result);
                }
            }

            @Override
            public void onError(Throwable e, String failMsg) {
                waitingDialog.dismiss();
                listView.stopLoadMore();
                listView.stopRefresh();
                // pageNo only rises above 1 through load-more, so this undoes that increment and
                // the next load-more asks for the same page again.
                if (pageNo > 1) {
                    pageNo--;
                }
            }

        }, "2", pageNo, pageSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_card_list);
        setTitleText(true, "权益卡");

        listView = (XListView) findViewById(R.id.listView);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listView.setPullLoadEnable(true);
                pageNo = 1;
                // Unlike load-more, this passes true, so the list is cleared only when the
                // response arrives, not here.
                loadCoupons(true);
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadCoupons(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CouponListActivity.this, CouponDetailActivity.class);
                // The row position is one ahead of the coupon index: position 1 maps to
                // coupons.get(0).
                intent.putExtra("bean", (Serializable) coupons.get(position - 1));
                startActivity(intent);
            }
        });

        // The first load passes false. coupons is still empty here, so the first page is simply
        // appended.
        loadCoupons(false);
    }

}
