package com.zt.paymodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.zt.paymodule.R;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.wbus.ui.PhoneLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wbus.stub.StubServer;

/** The wallet: balance, recharge and withdraw, reached as a logged-in user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    static final String PHONE = "13900001111";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own StubServer and logs in again, so orders and balances start empty
        // and PHONE is always the user.
        server = StubServer.start();
        logIn(server, PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in through the app's own phone login screen, with the code the SMS would bring. */
    static void logIn(StubServer server, String phone) throws Exception {
        // The code comes from the server's verification endpoint, as the SMS would bring it.
        HttpURLConnection sms = (HttpURLConnection) new URL(server.address() + "/app/common/v2/user/verificationCode").openConnection();
        sms.setDoOutput(true);
        sms.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = sms.getOutputStream()) {
            out.write(("{\"mobile\":\"" + phone + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        String reply;
        try (InputStream in = sms.getInputStream()) {
            // With "\\A" as the delimiter, next() returns the whole body at once.
            reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The first quoted six-digit number in the reply is taken as the code. If there is none,
        // the reply is printed with the failure.
        Matcher code = Pattern.compile("\"(\\d{6})\"").matcher(reply);
        assertTrue(reply, code.find());
        // The login screen belongs to the app module, hence the com.pelbevo.wbus.R ids.
        Activity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.pelbevo.wbus.R.id.register_phone)).setText(phone);
        ((EditText) login.findViewById(com.pelbevo.wbus.R.id.register_yz)).setText(code.group(1));
        login.findViewById(com.pelbevo.wbus.R.id.login_button).performClick();
        // the reply comes on the network's thread: wait for it, letting the screen's time run
        for (int i = 0; i < 200 && !UserSession.getInstance().isLoggedIn(); i++) {
            idle(100);
        }
        // The loop waits at most 200 rounds of 100 ms, 20 s of screen time. The further 2 s lets
        // what the login screen does next run before the session is checked.
        idle(2000);
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    /** Lets the screens' time run on, giving the stand-in server's replies a moment to arrive. */
    static void idle(long millis) {
        // Time runs in whole 100 ms steps: idle(1500) runs 15 steps, idle(50) runs none. Each step
        // also sleeps 10 ms of real time, so network threads can post their replies.
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the caller's assertions then decide.
                return;
            }
        }
    }

    /** Builds the screen that the one before started (after its server reply, if it waits for one). */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // peek leaves the intent queued and the get below consumes it, so the next call waits for
        // a new start. The wait is at most 100 rounds, 10 s of screen time.
        for (int i = 0; i < 100 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            idle(100);
        }
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the very intent, keeping its extras.
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle(1500);
        return activity;
    }

    /** Asks the account server for that many recharges of 30 yuan, as the recharge page asks (each waits for payment). */
    private static void recharge(int times) {
        // Answers may arrive on another thread, hence the atomic counter.
        AtomicInteger answered = new AtomicInteger();
        OnAccountCodeListener count = new OnAccountCodeListener() {
            @Override
            public void onSuccess(String code, String msg, Object data) {
                answered.incrementAndGet();
            }

            @Override
            public void onFail(String code, String msg) {
                // A refused recharge fails the test.
                throw new AssertionError(msg);
            }
        };
        for (int i = 0; i < times; i++) {
            // All requests go out before any answer is awaited.
            AccountCode.getInstance(RuntimeEnvironment.getApplication())
                    .rechargeAccount(UserSession.getInstance().getUserId(), "09013350", "30", count);
        }
        for (int i = 0; i < 100 && answered.get() < times; i++) {
            idle(100);
        }
        // Every request must be answered within 10 s of screen time.
        assertEquals(times, answered.get());
    }

    /** The rows a list of the app's XListView shows, its header and footer left out. */
    private static int rows(ListView list) {
        // getCount includes XListView's header and footer views.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list's footer: 查看更多 while it loads more. */
    private static TextView footer(ListView list) {
        // The footer is the adapter's last position. HeaderViewListAdapter hands back the footer
        // view itself, so a click on it acts on the list.
        return (TextView) list.getAdapter().getView(list.getCount() - 1, null, list);
    }

    /** Leaves the screen and comes back to it. */
    private static void comeBack(ActivityController<?> screen) {
        // This is the full way out and back in, as going to another screen does. onCreate does not
        // run again.
        screen.pause().stop().restart().start().resume();
        idle(1500);
    }

    @Test
    public void theBalanceListsShowTheirFirstPageAgainOnReturn() {
        // 22 orders make pages of 10, 10 and 2 for the first list, and pages of 20 and 2 for the
        // second.
        recharge(22);
        // the balance detail of the wallet's balance page: 10 a page
        ActivityController<BelriFenBalanceListActivity> details = Robolectric.buildActivity(BelriFenBalanceListActivity.class).setup();
        idle(1500);
        ListView list = (ListView) details.get().findViewById(R.id.lv_balance_detail);
        assertEquals(10, rows(list));
        comeBack(details);
        comeBack(details);
        // Coming back twice still shows only the first page, not pages added on top, and leaves no
        // loading dialog open.
        assertEquals(10, rows(list));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the wallet's balance detail: 20 a page
        ActivityController<BalanceListActivity> balance = Robolectric.buildActivity(BalanceListActivity.class).setup();
        idle(1500);
        list = (ListView) balance.get().findViewById(R.id.listView);
        assertEquals(20, rows(list));
        footer(list).performClick();
        idle(1500);
        // 22 = 20 + the 2 rows of the second page.
        assertEquals(22, rows(list));
        comeBack(balance);
        // After coming back, the second page is dropped.
        assertEquals(20, rows(list));
        footer(list).performClick();
        idle(1500);
        assertEquals(22, rows(list));
        // pulled down from the top: the first page again, and more to load
        long now = SystemClock.uptimeMillis();
        // A drag from y 0 down to y 1000, with no time between the two events.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 1000, 0));
        idle(1500);
        assertEquals(20, rows(list));
        assertEquals("查看更多", footer(list).getText().toString());
    }

    @Test
    public void aPaidRechargeShowsInTheWalletBalance() throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        idle(1500);
        wallet.findViewById(R.id.wallet_recharge).performClick();
        RechargeActivity recharge = open(wallet, RechargeActivity.class);
        GridView amounts = (GridView) recharge.findViewById(R.id.recharge_amount_grid);
        // The first amount. After payment the balance reads 30.00.
        amounts.performItemClick(null, 0, 0);
        RecyclerView ways = (RecyclerView) recharge.findViewById(R.id.recharge_pay_way);
        // the second way the account server offers is WeChat
        ways.getChildAt(1).findViewById(R.id.ll_item).performClick();
        recharge.findViewById(R.id.recharge_submit).performClick();
        idle(1500);
        JalrodexWebActivity page = open(recharge, JalrodexWebActivity.class);
        // The order number is the pay page's file name, as in ".../pay/<order>.html".
        Matcher orderNo = Pattern.compile("/pay/([^.]+)\\.html").matcher(page.getIntent().getStringExtra("url"));
        assertTrue(orderNo.find());

        JalrodexCardPackActivity pack = Robolectric.buildActivity(JalrodexCardPackActivity.class).setup().get();
        idle(1500);
        pack.findViewById(R.id.pay_title_right).performClick();
        BelriFenBalanceActivity balance = open(pack, BelriFenBalanceActivity.class);
        // An unpaid order adds nothing to the balance.
        assertEquals("0.00", ((TextView) balance.findViewById(R.id.tv_balance)).getText().toString());

        // only the billing service's own settlement (a test's call) pays the order
        assertTrue(server.markPaid(orderNo.group(1)));
        // The balance page is opened again to read the balance after payment.
        pack.findViewById(R.id.pay_title_right).performClick();
        balance = open(pack, BelriFenBalanceActivity.class);
        assertEquals("30.00", ((TextView) balance.findViewById(R.id.tv_balance)).getText().toString());

        // withdraw the balance back to the channel it came through
        balance.findViewById(R.id.ll_with_draw).performClick();
        idle(1500);
        // updateBtn confirms the dialog that the withdraw button shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.updateBtn).performClick();
        BalanceWithDrawActivity withdraw = open(balance, BalanceWithDrawActivity.class);
        withdraw.findViewById(R.id.choose_withdraw_mode).performClick();
        idle(1500);
        // WeChat is the channel the recharge came through.
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_pay).performClick();
        withdraw.findViewById(R.id.submit).performClick();
        idle(1500);
        open(withdraw, WithDrawResultActivity.class);
        balance.findViewById(R.id.ll_with_draw).performClick();
        idle(1500);
        // an applied withdrawal leads to its result page, not to a second application
        assertTrue(open(balance, WithDrawResultActivity.class).getIntent().getBooleanExtra("isApplied", false));
    }

    @Test
    public void aBalanceUnderOneYuanIsNotWithdrawn() throws Exception {
        BelriFenBalanceActivity balance = Robolectric.buildActivity(BelriFenBalanceActivity.class).setup().get();
        idle(1500);
        assertEquals("0.00", ((TextView) balance.findViewById(R.id.tv_balance)).getText().toString());
        balance.findViewById(R.id.ll_with_draw).performClick();
        idle(1500);
        // With 0.00 the page only toasts, and no screen is started.
        assertEquals("余额小于1元，不能提现", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(balance).getNextStartedActivity());
    }
}
