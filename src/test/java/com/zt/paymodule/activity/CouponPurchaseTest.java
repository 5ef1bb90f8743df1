package com.zt.paymodule.activity;

import static com.zt.paymodule.activity.WalletTest.idle;
import static com.zt.paymodule.activity.WalletTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevo.wbus.ui.WelcomeActivity;
import com.zt.paymodule.R;
import com.zt.paymodule.coupon.activity.PurchaseCenterActivity;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.BuyCouponResponse;
import com.zt.publicmodule.core.net.bean.IsJoinActivityResponse;
import com.zt.publicmodule.core.net.bean.SalePriceListResponse;
import com.zt.publicmodule.core.net.coupon.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wbus.stub.StubServer;

/** Buying coupons from the wallet: they show in the wallet once their orders are paid. */
@RunWith(RobolectricTestRunner.class)
public class CouponPurchaseTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // the app's start stores the server's config (coupons on offer) as it does for a user
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Config must be stored before logging in, as the coupon offers come from it.
        idle(1000);
        WalletTest.logIn(server, "13900002222");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View find(RecyclerView list, int id) {
        // An unlaid RecyclerView has no children; 720 by 5000 px exact gives room for every row
        // these tests make.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
        // Only the first visible match, in the order the children are laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        return null;
    }

    /** How many of the list's rows show a view with that id. */
    private static int count(RecyclerView list, int id) {
        // Called only to lay the list out; its result is not used.
        find(list, id);
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // Counts rows, not views: a row whose view is present but not visible is not counted.
            count += view != null && view.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return count;
    }

    /** The rows of a list that the app's XListView wraps with its header and footer. */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // The header and footer of a wrapped list are left out, so the count is of data rows only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The offer at that position of the purchase centre. */
    private static DiscountActivity offer(PurchaseCenterActivity center, int position) {
        ((ListView) center.findViewById(R.id.purchase_list)).performItemClick(null, position, position);
        return open(center, DiscountActivity.class);
    }

    /** Pays the offer with WeChat, of the two ways the app pays coupons with; answers the order number of the pay page. */
    private static String payWithWeChat(DiscountActivity discount) {
        discount.findViewById(R.id.start).performClick();
        idle(1500);
        Dialog pay = ShadowDialog.getLatestDialog();
        RecyclerView ways = (RecyclerView) pay.findViewById(R.id.rv_pay_again_way);
        // Two ways: position 0 is Alipay and position 1 WeChat, which is tapped below.
        assertEquals(2, ways.getAdapter().getItemCount());
        assertEquals("支付宝", text(ways.getChildAt(0), R.id.tv_pay_way));
        assertEquals("微信", text(ways.getChildAt(1), R.id.tv_pay_way));
        ways.getChildAt(1).findViewById(R.id.ll_item).performClick();
        pay.findViewById(R.id.start).performClick();
        idle(1500);
        JalrodexWebActivity page = open(discount, JalrodexWebActivity.class);
        // The order number is what lies between "/pay/" and ".html" in the page URL;
        // ".../pay/ABC123.html" gives "ABC123".
        Matcher orderNo = Pattern.compile("/pay/([^.]+)\\.html").matcher(page.getIntent().getStringExtra("url"));
        assertTrue(orderNo.find());
        return orderNo.group(1);
    }

    /** The purchase order list that the offer's title button opens. */
    private static ListView orders(DiscountActivity discount) {
        discount.findViewById(R.id.pay_title_right).performClick();
        return (ListView) open(discount, BuyCouponListActivity.class).findViewById(R.id.listView);
    }

    /** Buys the activity's offer that many times through WeChat, as the offer page asks the coupon server, and settles each order. */
    private void buyPaid(String activityId, String salePrice, int times) {
        IsJoinActivityResponse activity = new IsJoinActivityResponse();
        activity.setActivityId(activityId);
        SalePriceListResponse price = new SalePriceListResponse();
        price.setSalePrice(salePrice);
        price.setPayChannelId("2");
        List<String> orders = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            // All orders are asked for before any waiting; replies may come in any order, which
            // does not matter since each is marked paid.
            ApiClient.getInstance().buyCoupon(new JalrodexCallback<BuyCouponResponse>() {
                @Override
                public void onSuccess(BuyCouponResponse order) {
                    orders.add(order.getOrderNo());
                }

                @Override
                public void onError(Throwable t, String msg) {
                    throw new AssertionError(msg);
                }
            }, activity, price);
        }
        // Up to 100 turns of 100 ms for every reply; the assert then fails if any is missing.
        for (int i = 0; i < 100 && orders.size() < times; i++) {
            idle(100);
        }
        assertEquals(times, orders.size());
        for (String orderNo : orders) {
            assertTrue(server.markPaid(orderNo));
        }
    }

    /** The discount card list loads its cards a page (20) at a time. */
    @Test
    public void eachMoreOfTheDiscountCardListAddsTheNextPage() {
        // 21 is one full page of 20 plus one, so the second page holds a single card.
        buyPaid("AC2", "20.00", 21);
        CouponListActivity discountCards = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        idle(1500);
        ListView list = (ListView) discountCards.findViewById(R.id.listView);
        assertEquals(20, rows(list).getCount());
        // 查看更多, the list's footer
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        idle(1500);
        assertEquals(21, rows(list).getCount());
        // pulled down from the top: page 1 again, and 查看更多 reaches the next page
        long now = SystemClock.uptimeMillis();
        // A touch down at y 0 and up at y 1000 drags the list down from its top.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 1000, 0));
        // a card tapped while the page is on its way still opens
        list.performItemClick(null, 1, 1);
        idle(1500);
        // The pull reloaded page 1, so only 20 rows are left.
        assertEquals(20, rows(list).getCount());
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        idle(1500);
        assertEquals(21, rows(list).getCount());
    }

    /**
     * Take-bus tickets and a discount card bought from the wallet wait in the order list until
     * paid; then each shows in its own group of the wallet (none as a merchant coupon), the card
     * with its detail.
     */
    @Test
    public void boughtCouponsShowInTheirWalletGroupsOnceTheirOrdersArePaid() throws Exception {
        JalrodexCardPackActivity pack = Robolectric.buildActivity(JalrodexCardPackActivity.class).setup().get();
        idle(1500);
        RecyclerView cards = (RecyclerView) pack.findViewById(R.id.pay_list);
        find(cards, R.id.btn_buy_ticket).performClick();
        PurchaseCenterActivity center = open(pack, PurchaseCenterActivity.class);
        // Two offers: position 0 the tickets at ¥5, position 1 the discount card at ¥20.
        assertEquals(2, ((ListView) center.findViewById(R.id.purchase_list)).getAdapter().getCount());
        DiscountActivity discount = offer(center, 0);
        assertEquals("¥ 5.0", ((TextView) discount.findViewById(R.id.activity_price)).getText().toString());
        String tickets = payWithWeChat(discount);
        discount = offer(center, 1);
        assertEquals("¥ 20.0", ((TextView) discount.findViewById(R.id.activity_price)).getText().toString());
        String card = payWithWeChat(discount);

        // Newest first: position 0 is the card, bought after the tickets.
        ListAdapter waiting = rows(orders(discount));
        assertEquals(2, waiting.getCount());
        View newest = waiting.getView(0, null, null);
        assertEquals("月度乘车八折卡", text(newest, R.id.trans_type));
        assertEquals("待支付", text(newest, R.id.pay_result));
        // The order list shows the amount with no decimals, unlike the offer page.
        assertEquals("20", text(newest, R.id.pay_value));

        pack = Robolectric.buildActivity(JalrodexCardPackActivity.class).setup().get();
        idle(1500);
        // Unpaid orders leave the wallet as it was, still offering to buy.
        assertNotNull(find((RecyclerView) pack.findViewById(R.id.pay_list), R.id.btn_buy_ticket));

        assertTrue(server.markPaid(tickets));
        assertTrue(server.markPaid(card));
        // Position 1 is the tickets order, bought first.
        assertEquals("支付成功", text(rows(orders(discount)).getView(1, null, null), R.id.pay_result));
        pack = Robolectric.buildActivity(JalrodexCardPackActivity.class).setup().get();
        idle(1500);
        cards = (RecyclerView) pack.findViewById(R.id.pay_list);
        assertEquals("1元乘车券10张", ((TextView) find(cards, R.id.tv_ticket_name)).getText().toString());
        String until = ((TextView) find(cards, R.id.tv_active_date)).getText().toString();
        assertTrue(until, until.matches("有效期至\\d{4}-\\d{2}-\\d{2}"));
        // one take-bus ticket group (its row counts what is left); no merchant coupon (its row says when it expires)
        assertEquals(1, count(cards, R.id.tv_remain));
        assertEquals(0, count(cards, R.id.tv_active));

        View discountRow = find(cards, R.id.image_discount);
        // Climb to the RecyclerView's direct child so the tap lands on the row itself, not on its
        // image.
        while (discountRow.getParent() != cards) {
            discountRow = (View) discountRow.getParent();
        }
        discountRow.performClick();
        CouponListActivity discountCards = open(pack, CouponListActivity.class);
        ListView list = (ListView) discountCards.findViewById(R.id.listView);
        assertEquals(1, rows(list).getCount());
        assertEquals("月度乘车八折卡", text(rows(list).getView(0, null, list), R.id.card_name));
        // Position 1 because the list's header takes position 0.
        list.performItemClick(null, 1, 1);
        CouponDetailActivity detail = open(discountCards, CouponDetailActivity.class);
        String validity = ((TextView) detail.findViewById(R.id.expired_time)).getText().toString();
        assertTrue(validity, validity.matches("有效期：\\d{4}-\\d{2}-\\d{2} - \\d{4}-\\d{2}-\\d{2}"));
        assertTrue(detail.findViewById(R.id.start).isEnabled());
    }

    /**
     * The data set's user holds a merchant coupon and an expired one: the merchant list shows the
     * valid one, its used and expired list the other, labelled.
     */
    @Test
    public void heldMerchantCouponsShowInTheMerchantLists() throws Exception {
        // Replaces the user logged in by setUp.
        WalletTest.logIn(server, "13800000001");
        CommericalCouponListActivity merchant = Robolectric.buildActivity(CommericalCouponListActivity.class).setup().get();
        idle(1500);
        RecyclerView list = (RecyclerView) merchant.findViewById(R.id.rv_coupon_list);
        assertEquals(1, count(list, R.id.tv_ticket_name));
        assertEquals("凤鸣书店满50减10", ((TextView) find(list, R.id.tv_ticket_name)).getText().toString());
        // The title bar's button belongs to the app module, hence its R.
        merchant.findViewById(com.pelbevo.wbus.R.id.titlebarSave).performClick();
        RecyclerView invalid = (RecyclerView) open(merchant, InvaildCouponListActivity.class).findViewById(R.id.pay_list);
        assertEquals(1, count(invalid, R.id.tv_ticket_name));
        assertEquals("已失效", ((TextView) find(invalid, R.id.corner_label)).getText().toString());
    }
}
