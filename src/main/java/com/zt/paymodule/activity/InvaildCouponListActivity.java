/*
 * Asks the coupon API for the first 20 used or expired coupons of the logged-in user, using
 * queryCouponList for type 1 and praiseCouponByUserId for type 2. Each reply goes to a
 * ListCallBack bound to the list it fills. The adapter gets both lists and the type, and the
 * merchant path also pads coupons so the adapter finds a flag at each merchant position.
 */
package com.zt.paymodule.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrodex.TQR.couponlib.api.BodyCallBack;
import com.jalrodex.TQR.couponlib.model.bo.ResultData;
import com.jalrodex.TQR.couponlib.model.vo.CommercialTenantBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonBody;
import com.jalrodex.TQR.couponlib.util.CouponCode;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.InvaildCouponListAdapter;
import com.zt.publicmodule.core.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Used and expired tickets: "couponType" 1 lists take-bus tickets, 2 commercial tickets.
 */
public class InvaildCouponListActivity extends BasePayActivity {

    /** Query flag of used and expired tickets; "1" asks for the valid ones. */
    private static final String FLAG_INVALID = "2";

    private final List<CouponCommonBody> coupons = new ArrayList<>();
    private final List<CommercialTenantBody> commercialTenants = new ArrayList<>();
    private InvaildCouponListAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_recycler_list);
        // Any type other than 2, including a missing extra that defaults to 1, uses
        // queryCouponList.
        int couponType = getIntent().getIntExtra("couponType", 1);
        setTitleText(true, "已失效");
        emptyView = findViewById(R.id.pay_list_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.pay_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InvaildCouponListAdapter(this, couponType, coupons, commercialTenants);
        recyclerView.setAdapter(adapter);
        // When logged out, no request is made, so the list stays empty and the empty view keeps
        // its layout state.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        String userId = UserSession.getInstance().getUserId();
        if (couponType == 2) {
            // "1" and "20" ask for page 1 at 20 per page, so only the first 20 items are fetched.
            CouponCode.getInstance().getCouponApi().praiseCouponByUserId(userId, FLAG_INVALID, "1", "20",
                    new ListCallBack<CommercialTenantBody>(commercialTenants));
        } else {
            CouponCode.getInstance().getCouponApi().queryCouponList(userId, FLAG_INVALID, "1", "20",
                    new ListCallBack<CouponCommonBody>(coupons));
        }
    }

    /**
     * Fills the given list from the reply and redraws.
     */
    private class ListCallBack<T> implements BodyCallBack<ResultData<T>> {
        private final List<T> target;

        ListCallBack(List<T> target) {
            this.target = target;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(ResultData<T> body) {
            // Cleared first so a reply replaces the list rather than appending to it. A null body
            // or list leaves it empty.
            target.clear();
            if (body != null && body.getData() != null && body.getData().getList() != null) {
                target.addAll(body.getData().getList());
            }
            // the adapter labels a merchant coupon from coupons at its position; the merchant
            // reply tells no used from expired, so each takes the flag the page asked for
            while (coupons.size() < commercialTenants.size()) {
                CouponCommonBody label = new CouponCommonBody();
                label.setFlag(FLAG_INVALID);
                coupons.add(label);
            }
            // The empty view follows the list this callback filled.
            emptyView.setVisibility(target.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
        }

        @Override
        public void onError(String error) {
        }
    }
}
