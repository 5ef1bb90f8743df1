/*
 * Shows the session user's take-bus tickets, with an empty view when none come back. The list is a
 * field shared with CouponListAdapter. onCreate wires the list and loads once. The right title
 * button opens InvaildCouponListActivity with couponType 1. loadCoupons does nothing for a guest.
 * Otherwise it requests up to 20 tickets, then clears the list, refills it from the answer and
 * toggles the empty view.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrodex.TQR.couponlib.api.BodyCallBack;
import com.jalrodex.TQR.couponlib.model.bo.ResultData;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonBody;
import com.jalrodex.TQR.couponlib.util.CouponCode;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.CouponListAdapter;
import com.zt.publicmodule.core.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's valid take-bus tickets; the title button shows the used and expired ones.
 */
public class TakeBusCouponListActivity extends BasePayActivity {

    /**
     * Refilled in place on each successful load, so the adapter, which holds this same list, sees
     * the new rows.
     */
    private final List<CouponCommonBody> coupons = new ArrayList<>();
    private CouponListAdapter adapter;
    private View emptyView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TakeBusCouponListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_recycler_list);
        setTitleText(true, getString(R.string.take_bus_ticket));
        setRightText("已失效");
        setRightClickListener(new RightClickListener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(TakeBusCouponListActivity.this, InvaildCouponListActivity.class);
                intent.putExtra("couponType", 1);
                startActivity(intent);
            }
        });
        emptyView = findViewById(R.id.pay_list_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.pay_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CouponListAdapter(this, coupons);
        recyclerView.setAdapter(adapter);
        // Loaded only in onCreate, so coming back from the invalid tickets screen does not refresh
        // the list.
        loadCoupons();
    }

    private void loadCoupons() {
        // A guest gets no request and no dialog. The empty view keeps its layout visibility.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        waitingDialog.show();
        CouponCode.getInstance().getCouponApi().queryCouponList(UserSession.getInstance().getUserId(), "1", "1", "20",
                new BodyCallBack<ResultData<CouponCommonBody>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(ResultData<CouponCommonBody> body) {
                        waitingDialog.dismiss();
                        // Cleared before the null checks, so an answer without a list empties the
                        // screen and shows the empty view.
                        coupons.clear();
                        if (body != null && body.getData() != null && body.getData().getList() != null) {
                            coupons.addAll(body.getData().getList());
                        }
                        emptyView.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String msg) {
                        waitingDialog.dismiss();
                    }

                    @Override
                    public void onError(String error) {
                        waitingDialog.dismiss();
                    }
                });
    }
}
