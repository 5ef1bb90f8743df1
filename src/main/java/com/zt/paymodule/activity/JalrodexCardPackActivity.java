/*
 * Builds the card pack screen. It is a vertical list backed by one JalrodexCardPackAdapter, and
 * four independent loaders fill it. Each onResume reloads the ride cards. Only for a logged-in
 * user does it also load the first page of take-bus tickets, commercial tickets and discount
 * coupons. Every successful answer hands its list to the adapter and calls notifyDataSetChanged,
 * so sections fill in whatever order the answers arrive, while failures leave the previous
 * contents shown. The right title button opens BelriFenBalanceActivity.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalrodex.TQR.couponlib.api.BodyCallBack;
import com.jalrodex.TQR.couponlib.model.bo.ResultData;
import com.jalrodex.TQR.couponlib.model.vo.CommercialTenantBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonBody;
import com.jalrodex.TQR.couponlib.util.CouponCode;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.JalrodexCardPackAdapter;
import com.zt.paymodule.net.response.BusCard;
import com.zt.paymodule.ridecode.BusCardManager;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.CouponListResponse;
import com.zt.publicmodule.core.net.coupon.ApiClient;
import com.zt.publicmodule.core.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet: ride cards, take-bus tickets, commercial tickets and discount cards of the user, with
 * the balance one tap away.
 */
public class JalrodexCardPackActivity extends BasePayActivity {

    /**
     * Passed as the page-size argument of both coupon list queries. That caps each ticket section
     * at this many rows per request.
     */
    private static final String PAGE_SIZE = "3";

    /**
     * Created in onCreate and written by every load callback, so the loads depend on onResume
     * running after onCreate.
     */
    private JalrodexCardPackAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, JalrodexCardPackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_recycler_list);
        setTitleText(true, getString(R.string.card_pack));
        setRightText("余额");
        setRightClickListener(new RightClickListener() {
            @Override
            public void onRightClick() {
                startActivity(new Intent(JalrodexCardPackActivity.this, BelriFenBalanceActivity.class));
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.pay_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new JalrodexCardPackAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the pack each time the user comes back to
        // it.
        loadCards();
        // A guest sees only ride cards. The three coupon sources all need the session user id.
        if (UserSession.getInstance().isLoggedIn()) {
            loadTakeBusTickets();
            loadCommercialTickets();
            loadDiscountCards();
        }
    }

    private void loadCards() {
        BusCardManager.getInstance().loadBusCards(this, new BusCardManager.BusCardCallback() {
            @Override
            public void onSuccess(List<BusCard> cards) {
                // The callback's list goes straight to the adapter. onFailure does nothing, so a
                // failed load keeps the cards already shown.
                adapter.setCards(cards);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    private void loadTakeBusTickets() {
        CouponCode.getInstance().getCouponApi().queryCouponList(UserSession.getInstance().getUserId(), "1", "1", PAGE_SIZE,
                new BodyCallBack<ResultData<CouponCommonBody>>() {
                    @Override
                    public void onSuccess(ResultData<CouponCommonBody> body) {
                        // listOf turns a null body, data or list into an empty list. A blank
                        // answer therefore clears this section instead of throwing.
                        List<CouponCommonBody> tickets = listOf(body);
                        adapter.setCouponTickets(tickets, tickets.size());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String msg) {
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }

    private void loadCommercialTickets() {
        CouponCode.getInstance().getCouponApi().praiseCouponByUserId(UserSession.getInstance().getUserId(), "1", "1", PAGE_SIZE,
                new BodyCallBack<ResultData<CommercialTenantBody>>() {
                    @Override
                    public void onSuccess(ResultData<CommercialTenantBody> body) {
                        List<CommercialTenantBody> tickets = listOf(body);
                        adapter.setCommercialTickets(tickets, tickets.size());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String msg) {
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }

    private void loadDiscountCards() {
        ApiClient.getInstance().getCouponList(new JalrodexCallback<List<CouponListResponse>>() {
            @Override
            public void onSuccess(List<CouponListResponse> result) {
                // A null result leaves the previous discount coupons shown. The two ticket loaders
                // differ: they clear their section through listOf.
                if (result != null) {
                    adapter.setDiscountCoupons(result, result.size());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e, String msg) {
            }
        }, "2", null, null);
    }

    /**
     * Casts the page list to the caller's element type without checking. If the body, its data or
     * the list is null, it returns a new empty list.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> listOf(ResultData<T> body) {
        if (body == null || body.getData() == null || body.getData().getList() == null) {
            return new ArrayList<>();
        }
        return (List<T>) body.getData().getList();
    }
}
