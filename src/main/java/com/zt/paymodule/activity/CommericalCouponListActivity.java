/*
 * Shows the logged-in user's commercial-tenant coupons from CouponCode's coupon API in a
 * RecyclerView inside a SmartRefreshLayout, ten per page. onCreate builds the waiting dialog,
 * wires the views and loads page one, and the refresh and load-more listeners change pageNo and
 * call loadCoupons again. handleResult clears or appends to the coupons list that was handed to
 * the adapter, then calls notifyDataSetChanged. The title-bar save button opens
 * InvaildCouponListActivity.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalrodex.TQR.couponlib.api.BodyCallBack;
import com.jalrodex.TQR.couponlib.model.bo.ResultData;
import com.jalrodex.TQR.couponlib.model.vo.CommercialTenantBody;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.CommericalCouponListAdapter;
import com.jalrodex.TQR.couponlib.util.CouponCode;
import com.zt.wbus.ui.BaseActivity;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.widget.DialogWaiting;

import java.util.ArrayList;
import java.util.List;

public class CommericalCouponListActivity extends BaseActivity {
    private CommericalCouponListAdapter couponAdapter;
    private DialogWaiting loadingDialog;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page to request next. A value of 1 means a first load or a refresh, and finishRefresh and
     * handleResult both read it to tell a refresh from a load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Passed to couponAdapter when it is created. handleResult changes this list in place and then
     * calls notifyDataSetChanged.
     */
    private List<CommercialTenantBody> coupons = new ArrayList<>();

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CommericalCouponListActivity.class);
        activity.startActivity(intent);
    }

    private void initViews() {

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommericalCouponListActivity.this, InvaildCouponListActivity.class);
                //商户优惠券传2
                intent.putExtra("couponType",2);
                startActivity(intent);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_coupon_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        couponAdapter = new CommericalCouponListAdapter(this, coupons);
        recyclerView.setAdapter(couponAdapter);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Load-more increments the page and appends, and refresh resets to page one.
        // handleResult decides whether to replace or append by checking pageNo.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pageNo++;
                loadCoupons();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNo = 1;
                loadCoupons();
            }
        });
    }

    /**
     * Ends whichever animation started this load: refresh on page one, load-more on any later
     * page. The error callbacks call this before they lower pageNo. With pageNo at 2, lowering it
     * first would give 1 and end the refresh, leaving the load-more spinner running.
     */
    private void finishRefresh() {
        if (pageNo == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void loadCoupons() {
        // When no user is logged in, no request is made and the dialog is not shown.
        if (UserSession.getInstance().isLoggedIn()) {
            loadingDialog.show();
            // Asks for page pageNo of pageSize coupons for the user id, with "1" as a fixed second
            // argument and the numbers sent as strings.
            CouponCode.getInstance().getCouponApi().praiseCouponByUserId(UserSession.getInstance().getUserId(), "1", String.valueOf(pageNo), String.valueOf(pageSize), new BodyCallBack() {
                // On error or failure a load-more page is rolled back, so the next load-more
                // requests the page that failed again.
                @Override
                public void onError(String failMsg) {
                    loadingDialog.dimiss();
                    finishRefresh();
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    loadingDialog.dimiss();
                    finishRefresh();
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }

                @Override
                public void onSuccess(Object body) {
                    // The body is cast unchecked, so handleResult assumes it is a ResultData of
                    // CommercialTenantBody.
                    handleResult((ResultData<CommercialTenantBody>) body);
                }

                public void handleResult(ResultData<CommercialTenantBody> body) {
                    if (body != null && body.getData() != null) {
                        List<CommercialTenantBody> result = body.getData().getList();
                        // Page one replaces the list, so a refresh drops coupons from earlier
                        // pages. Later pages append.
                        if (pageNo == 1) {
                            coupons.clear();
                        }
                        coupons.addAll(result);
                        couponAdapter.notifyDataSetChanged();
                    } else {
                        // A missing body or missing data shows a toast and leaves the list as it
                        // was.
                        ToastUtil.showToast("暂无已购买的商户优惠券");
                    }
                    // This runs on both paths, so the dialog and the refresh animation end whether
                    // or not data came back.
                    loadingDialog.dimiss();
                    finishRefresh();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commerical_coupon_list);
        // The dialog is built and initViews runs before loadCoupons, because loadCoupons shows the
        // dialog at once and its callbacks use refreshLayout and couponAdapter.
        loadingDialog = DialogWaiting.build(this);
        setTitleWithIcon(getString(R.string.commercial_ticket), R.drawable.invaild_coupon);
        initViews();
        loadCoupons();
    }
}
