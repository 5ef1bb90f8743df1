package com.zt.paymodule.activity;

import static com.zt.paymodule.activity.WalletTest.idle;
import static com.zt.paymodule.activity.WalletTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevo.wbus.ui.WelcomeActivity;
import com.zt.paymodule.R;
import com.zt.paymodule.coupon.activity.PurchaseCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wbus.stub.StubServer;

/** Buying a take-bus coupon from the wallet (P3, P4): it shows in the wallet once its order is paid. */
@RunWith(RobolectricTestRunner.class)
public class CouponPurchaseTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // the app's start stores the server's config (coupons on offer) as it does for a user
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle(1000);
        WalletTest.logIn(server, "13900002222");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View find(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void aBoughtCouponShowsInTheWalletOnceItsOrderIsPaid() throws Exception {
        JalrodexCardPackActivity pack = Robolectric.buildActivity(JalrodexCardPackActivity.class).setup().get();
        idle(1500);
        RecyclerView cards = (RecyclerView) pack.findViewById(R.id.pay_list);
        find(cards, R.id.btn_buy_ticket).performClick();
        PurchaseCenterActivity center = open(pack, PurchaseCenterActivity.class);
        ListView offers = (ListView) center.findViewById(R.id.purchase_list);
        assertEquals(1, offers.getAdapter().getCount());
        offers.performItemClick(null, 0, 0);
        DiscountActivity discount = open(center, DiscountActivity.class);
        assertEquals("¥ 5.0", ((TextView) discount.findViewById(R.id.activity_price)).getText().toString());

        discount.findViewById(R.id.start).performClick();
        idle(1500);
        Dialog pay = ShadowDialog.getLatestDialog();
        RecyclerView ways = (RecyclerView) pay.findViewById(R.id.rv_pay_again_way);
        ways.getChildAt(1).findViewById(R.id.ll_item).performClick();
        pay.findViewById(R.id.start).performClick();
        idle(1500);
        JalrodexWebActivity page = open(discount, JalrodexWebActivity.class);
        Matcher orderNo = Pattern.compile("/pay/([^.]+)\\.html").matcher(page.getIntent().getStringExtra("url"));
        assertTrue(orderNo.find());

        pack = Robolectric.buildActivity(JalrodexCardPackActivity.class).setup().get();
        idle(1500);
        assertNotNull(find((RecyclerView) pack.findViewById(R.id.pay_list), R.id.btn_buy_ticket));

        assertTrue(server.markPaid(orderNo.group(1)));
        pack = Robolectric.buildActivity(JalrodexCardPackActivity.class).setup().get();
        idle(1500);
        TextView ticket = (TextView) find((RecyclerView) pack.findViewById(R.id.pay_list), R.id.tv_ticket_name);
        assertEquals("1元乘车券10张", ticket.getText().toString());
    }
}
