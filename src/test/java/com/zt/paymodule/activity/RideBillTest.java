package com.zt.paymodule.activity;

import static com.zt.paymodule.activity.WalletTest.idle;
import static com.zt.paymodule.activity.WalletTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.util.PreferenceCache;
import com.jalrodex.TQR.accountcodelib.model.info.PaymentOrderInfo;
import com.pelbevo.wbus.ui.WelcomeActivity;
import com.zt.paymodule.R;
import com.zt.paymodule.TakeBusTest;
import com.zt.paymodule.model.TakeBusRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import wbus.stub.StubServer;

/** Ride bills: a booked ride shows in the wallet as unpaid, its detail pays again, and it turns paid once settled. */
@RunWith(RobolectricTestRunner.class)
public class RideBillTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle(500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the wallet and answers the row of its newest ride record (position 0 is the day's header). */
    private static View newestRide(WalletActivity wallet) {
        ListView records = (ListView) wallet.findViewById(R.id.wallet_ride_records);
        // Waits for two entries, the day's header and one ride, for at most 50 turns.
        for (int i = 0; i < 50 && records.getAdapter().getCount() < 2; i++) {
            idle(100);
        }
        // getView builds a fresh row bound to the newest ride; it is not attached to the list.
        return records.getAdapter().getView(1, null, records);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The detail page of the wallet's newest ride. */
    private static TakeBusRecordDetailActivity detail(WalletActivity wallet, View row) {
        row.findViewById(R.id.container).performClick();
        return open(wallet, TakeBusRecordDetailActivity.class);
    }

    /** Taps the pay-again way with the given channel in the dialog the page shows. */
    private static void choose(String channelName) {
        RecyclerView ways = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_pay_again_way);
        for (int i = 0; i < ways.getChildCount(); i++) {
            View way = ways.getChildAt(i);
            if (channelName.equals(text(way, R.id.tv_pay_way))) {
                way.findViewById(R.id.ll_item).performClick();
                idle(1500);
                return;
            }
        }
        throw new AssertionError("no pay way " + channelName);
    }

    /** A bill of the payment bill list, as the account server lists it. */
    private static PaymentOrderInfo bill(String outTradeNo, String tranDate) {
        PaymentOrderInfo bill = new PaymentOrderInfo();
        bill.setOutTradeNo(outTradeNo);
        bill.setPayChannel("1");
        bill.setTranDate(tranDate);
        bill.setTranStat("2");
        return bill;
    }

    @Test
    public void eachBillOfTheBillListOpensItselfWithItsDay() {
        CheckListActivity bills = Robolectric.buildActivity(CheckListActivity.class).setup().get();
        idle(500);
        // a page of bills over two days, as the account server's page comes to the list
        bills.showGroupedOrders(Arrays.asList(bill("a1", "20261213225934"), bill("a2", "20261213080000"),
                bill("b1", "20261212090000"), bill("b2", "20261212070000")));
        ListView list = (ListView) bills.findViewById(R.id.listView);
        // positions: the list's own header, 13th's header, a1, a2, 12th's header, b1 (5), b2 (6)
        for (int position = 5; position <= 6; position++) {
            // The item id is passed as the list itself would pass it.
            list.performItemClick(null, position, list.getAdapter().getItemId(position));
            View detail = open(bills, CheckDetailActivity.class).getWindow().getDecorView();
            assertEquals(position == 5 ? "b1" : "b2", text(detail, R.id.trans_no));
            // the bill's day, as the list's rows show it
            assertEquals("2026-12-12", text(detail, R.id.crate_date));
        }
    }

    @Test
    public void aRideBillStaysUnpaidWhenPaidAgainAndShowsPaidOnceSettled() throws Exception {
        // Signs in, opens the card, reads the code and books a ride on it; the ride starts unpaid.
        String orderNo = server.takeRide("浙F-11202", TakeBusTest.awaitCode(TakeBusTest.signInAndOpenCard()));
        assertNotNull(orderNo);

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        View row = newestRide(wallet);
        assertEquals("支付失败", text(row, R.id.pay_result));
        // the bill names the line and plate of the bus that took the code, under the day it was taken
        assertEquals("12路-车牌【浙F-11202】", text(row, R.id.trans_type));
        // The minus sign and the space are part of the shown amount.
        assertEquals("- 2.00", text(row, R.id.tv_money));
        ListView records = (ListView) wallet.findViewById(R.id.wallet_ride_records);
        String day = text(records.getAdapter().getView(0, null, records), R.id.header);
        assertTrue(day, day.matches("\\d{4}-\\d{2}-\\d{2}"));
        TakeBusRecordDetailActivity detail = detail(wallet, row);
        assertEquals(orderNo, ((TakeBusRecord) detail.getIntent().getSerializableExtra("TakeBusRecord")).getOutTradeNo());
        assertEquals("支付失败", text(detail.getWindow().getDecorView(), R.id.pay_stat_tx));
        // The detail gives the header's day and then, after a space, the time.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.crate_date).startsWith(day + " "));
        assertEquals("- 2.00元", text(detail.getWindow().getDecorView(), R.id.value));
        View repay = detail.findViewById(R.id.re_pay);
        assertEquals(View.VISIBLE, repay.getVisibility());

        // Alipay: with no Alipay app to pay in, the bill stays unpaid
        ShadowToast.reset();
        repay.performClick();
        idle(1500);
        choose("支付宝");
        // the Alipay SDK answers from its own thread after a while
        for (int i = 0; i < 40 && !ShadowToast.showedToast("支付失败"); i++) {
            idle(500);
        }
        assertTrue(ShadowToast.showedToast("支付失败"));
        // CCB: the signed parameters lead to CCB's own ways, whose stand-in answers unpaid too
        repay.performClick();
        idle(1500);
        choose("建行龙支付");
        RecyclerView ccbWays = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_pay_again_way);
        // The first of CCB's ways.
        ccbWays.getChildAt(0).findViewById(R.id.ll_item).performClick();
        idle(1500);
        assertTrue(ShadowToast.showedToast("建行支付不可用"));
        assertEquals(View.VISIBLE, repay.getVisibility());
        assertEquals("支付失败", text(detail.getWindow().getDecorView(), R.id.pay_stat_tx));
        assertEquals("支付失败", text(newestRide(Robolectric.buildActivity(WalletActivity.class).setup().get()), R.id.pay_result));
        // with the ride unpaid, new issuer data is refused: the take-bus page sends the user to the bills
        PreferenceCache.put("signEffectiveCount", "0", detail);
        Activity takeBus = TakeBusTest.open(TakeBusTest.takeBus("selfCard"));
        assertEquals(detail.getString(R.string.pay_exception_two), text(takeBus.getWindow().getDecorView(), R.id.take_bus_error_msg));
        takeBus.findViewById(R.id.take_bus_error_button).performClick();
        assertEquals(CheckListActivity.class.getName(), shadowOf(takeBus).getNextStartedActivity().getComponent().getClassName());

        // the billing service settles the fare: the bill shows paid and offers no second payment
        assertTrue(server.markPaid(orderNo));
        wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        row = newestRide(wallet);
        assertEquals("支付成功", text(row, R.id.pay_result));
        detail = detail(wallet, row);
        assertEquals("支付成功", text(detail.getWindow().getDecorView(), R.id.pay_stat_tx));
        assertEquals(View.GONE, detail.findViewById(R.id.re_pay).getVisibility());
        // Once the fare is settled the page makes ride codes again.
        assertNotNull(TakeBusTest.awaitCode(TakeBusTest.open(TakeBusTest.takeBus("selfCard"))));
    }
}
