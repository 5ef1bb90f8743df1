/*
 * Drives the cloud recharge pages through Robolectric, starting at TcpsMainActivity and following
 * each started intent into the next activity, against a StubServer started fresh for every test.
 * The pages keep their start-up, login and payment state in static fields of AppConfig,
 * TransactionRecords and PaymentConfig, so setUp resets them. Tests move forward only through
 * waitFor and started, which run the main looper and sleep so the pages' background calls can post
 * their results. NFC tests shadow the card with CloudCard and hand its tag to a page through
 * present. Orders are paid by marking them paid on server.cloud and then building and destroying
 * NongShangPayActivity with the bank intent.
 */
package com.tordevia.jiaxing.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.bean.Order;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.PaymentConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import wbus.host.CloudCard;
import wbus.stub.StubServer;

/**
 * The cloud recharge pages against the stand-in server, as a user goes through them from the
 * cloud home page. The start intent's city extra and the certificate type are hidden strings, so
 * the tests set the city the intent would give and run the page's own key start-up.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPagesTest {

    /**
     * Started in each setUp and stopped in tearDown; tests read and change its cloud state through
     * markPaid, orderState and smsCode to set up a case and check what the pages did.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // These static fields outlive any activity and would carry from one test into the next;
        // home() later waits for tKeyReady, limitList and paymentCode to be filled again.
        AppConfig.pubKeyReady = false;
        AppConfig.tKeyReady = false;
        AppConfig.publicKey = "0000";
        AppConfig.tKey = "";
        AppConfig.limitList.clear();
        AppConfig.loggedIn = false;
        AppConfig.needRefresh = false;
        AppConfig.userId = "";
        // The card numbers used below all begin with this same 3140.
        AppConfig.cityNo = "3140";
        TransactionRecords.currentCardNo = "";
        PaymentConfig.paymentCode = null;
        // Granted on the application, so the pages under test find the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() throws InterruptedException {
        // lets the pages' last background calls end before the next test
        for (int i = 0; i < 10; i++) {
            // Each round runs the posted main-thread work, then sleeps so background threads can
            // post theirs for the next round; ten rounds give them about 200 ms.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.stop();
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling and a 20 ms sleep, about 10 s plus idle time; the loop
        // stops early once done holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails with the given description.
        assertTrue(what, done.getAsBoolean());
    }

    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        // Fails if the intent names another activity, which catches a page starting the wrong
        // screen before it is built.
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the returned page is
        // fully shown.
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The intent with which the given page starts the other, waiting for the page's background work. */
    private static Intent started(Activity from, Class<?> page) throws InterruptedException {
        // One intent is taken from the started-activity queue each round: intents for other pages
        // are dropped at once, and the loop sleeps 20 ms only when the queue is empty, so a burst
        // of starts is read without waiting.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                Thread.sleep(20);
            } else if (intent.getComponent() != null && intent.getComponent().getClassName().equals(page.getName())) {
                return intent;
            }
        }
        // The latest toast goes into the failure to show what the page said instead of moving on.
        throw new AssertionError(page.getSimpleName() + " not started; last message: " + ShadowToast.getTextOfLatestToast());
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog exists or the latest has no android.R.id.message view; callers
        // compare with the literal on the left, so null never throws.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * A tap on a tile of the home grid. The tiles' titles are hidden strings, all empty, so one tap
     * opens the page of every tile; the tests pick the one they go to.
     */
    private static void tapTile(TcpsMainActivity home) {
        GridView grid = home.findViewById(R.id.gv);
        // A fresh view for position 0 is built from the adapter to pass to performItemClick,
        // rather than a child of the grid.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
    }

    /** Orders a top-up of the card on the recharge-by-number page, paid through the bank: the bank page's intent. */
    private static Intent orderTopUp(TcpsMainActivity home, String cardNo, String yuan) throws InterruptedException {
        // The tap opens the recharge-by-number page among the others; the overload below fills
        // that page in.
        tapTile(home);
        return orderTopUp(open(AirRechargeCardNoFill.class, started(home, AirRechargeCardNoFill.class)), cardNo, yuan);
    }

    /** Orders a top-up of the card on the open recharge-by-number page, paid through the bank: the bank page's intent. */
    private static Intent orderTopUp(AirRechargeCardNoFill fill, String cardNo, String yuan) throws InterruptedException {
        type(fill, R.id.etAirrechargeCardno, cardNo);
        // The same number goes into both card-number fields.
        type(fill, R.id.etAirrechargeCardnoOther, cardNo);
        // The amount, in yuan, goes into the R.id.other field as a string.
        type(fill, R.id.other, yuan);
        // Picks the bank option before committing, so the commit leads to NongShangPayActivity.
        fill.findViewById(R.id.rl_nongsh).performClick();
        fill.findViewById(R.id.btn_airrecharge_commit).performClick();
        return started(fill, NongShangPayActivity.class);
    }

    private static String orderNo(Intent bankPage) {
        // payInfo is parsed as a URI and ORDERNO is taken from its query, so a payInfo ending in
        // ?ORDERNO=123 gives 123.
        return Uri.parse(bankPage.getStringExtra("payInfo")).getQueryParameter("ORDERNO");
    }

    /** Pays the bank page's order and leaves the bank page: the order's number. */
    private String pay(Intent bankPage) {
        String orderNo = orderNo(bankPage);
        // Marked paid first, so the result query the recharge page makes when the bank page is
        // destroyed finds the order paid.
        server.cloud.markPaid(orderNo);
        // Building and destroying the bank page is the user leaving it; the destruction is what
        // leads the recharge page to check the result.
        Robolectric.buildActivity(NongShangPayActivity.class, bankPage).setup().destroy();
        return orderNo;
    }

    /** The number of the order whose detail page the page opens next. */
    private static String openedOrder(Activity from) throws InterruptedException {
        // The order comes as a Serializable Order extra; callers compare only its number.
        return ((Order) started(from, OrderDetail.class).getSerializableExtra("order")).getOrderNo();
    }

    /** Tops up the card by number, paid; the recharge page offers to collect the card, and the user says yes. */
    private void collect(TcpsMainActivity home, String cardNo) throws InterruptedException {
        tapTile(home);
        AirRechargeCardNoFill fill = open(AirRechargeCardNoFill.class, started(home, AirRechargeCardNoFill.class));
        // A 30-yuan top-up of this card, paid at once.
        pay(orderTopUp(fill, cardNo, "30"));
        // The check needs the dialog to be showing, not just to be the latest one created.
        waitFor("the card offered for collecting",
                () -> "是否收藏卡号？".equals(dialogMessage()) && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the page has gone on to the paid order's detail, so this step is over before
        // the caller goes on.
        openedOrder(fill);
    }

    private static String nick(View row) {
        return ((TextView) row.findViewById(R.id.nick)).getText().toString();
    }

    /** The cloud home page with its start-up done: server time, public key, transfer key, amounts, city. */
    private TcpsMainActivity home() throws InterruptedException {
        TcpsMainActivity home = Robolectric.buildActivity(TcpsMainActivity.class).setup().get();
        // Called by the test to begin the key start-up; the wait then needs all three of its
        // results: the transfer key ready, the amount list non-empty and a payment code set.
        home.fetchPublicKey();
        waitFor("start-up", () -> AppConfig.tKeyReady && !AppConfig.limitList.isEmpty()
                && PaymentConfig.paymentCode != null);
        return home;
    }

    /** Logs in on the Login page that the home page's login button opens. */
    private void logIn(TcpsMainActivity home, String phone, String password) throws InterruptedException {
        home.findViewById(R.id.no_login).performClick();
        Login login = open(Login.class, started(home, Login.class));
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.bt_login).performClick();
        // A finishing Login page counts as success; a refused login keeps it open and waitFor
        // fails after its timeout.
        waitFor("logged in", login::isFinishing);
    }

    /** The phone has NFC. */
    private static void nfc() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // Both the adapter hardware and the package feature are set, so the default adapter and
        // the feature check agree that NFC is present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    /** The phone has NFC, and the card stand-in is a new card with the number and balance (fen). */
    private static void nfcAndCard(String cardNo, int fen) {
        nfc();
        // The balance is in fen: 1234 fen reads as 12.34 yuan on the amount page.
        CloudCard.issue(cardNo, fen);
    }

    /** Holds the card to the page in front: the system fills its tag into the intent the page asked for. */
    private static <T extends Activity> T present(ActivityController<T> page) {
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(page.get()));
        // The page must have turned on foreground dispatch for itself before a tag can be handed
        // to it.
        assertSame(page.get(), nfc.getEnabledActivity());
        // A copy of the PendingIntent's saved intent, so the page's own intent stays as it was.
        Intent intent = new Intent(shadowOf(nfc.getIntent()).getSavedIntent());
        Tag tag = CloudCard.tag();
        // fillIn with flags 0 sets the action only where the copy has none and merges the tag and
        // id extras in.
        intent.fillIn(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, tag.getId()), 0);
        // newIntent calls onNewIntent on the live page, as a foreground dispatch does.
        page.newIntent(intent);
        return page.get();
    }

    @Test
    @Config(shadows = CloudCard.class)
    public void cardReadThenPaidTopUpWrittenToIt() throws Exception {
        nfcAndCard("3140123456789012345", 1234);
        TcpsMainActivity home = home();
        logIn(home, "13800000001", "abc12345");
        tapTile(home);
        // The check page reads the tag once present has handed it over.
        AirRecharge check = present(Robolectric.buildActivity(AirRecharge.class, started(home, AirRecharge.class)).setup());

        // the card read, the phone's one-key test passed: the amount page shows the card
        AirRechargeCardNo amount = open(AirRechargeCardNo.class, started(check, AirRechargeCardNo.class));
        assertEquals("3140123456789012345", text(amount, R.id.tv_airrecharge_cardno));
        // 1234 fen shown in yuan with two decimals.
        assertEquals("12.34", text(amount, R.id.tv_airrecharge_balance));
        // A 50-yuan top-up, paid through the bank option.
        type(amount, R.id.other, "50");
        amount.findViewById(R.id.rl_nongsh).performClick();
        amount.findViewById(R.id.btn_airrecharge_commit).performClick();
        Intent bank = started(amount, NongShangPayActivity.class);
        String orderNo = orderNo(bank);
        // The same paying steps as pay(), written out here.
        server.cloud.markPaid(orderNo);
        Robolectric.buildActivity(NongShangPayActivity.class, bank).setup().destroy();

        // paid: the write page takes the card again and writes the top-up to it
        present(Robolectric.buildActivity(ChipRecharge.class, started(amount, ChipRecharge.class)).setup());
        waitFor("written, then the card offered for collecting", () -> "是否收藏卡号？".equals(dialogMessage()));
        // The 50 yuan are 5000 fen, so the card now holds 1234 + 5000 = 6234 fen.
        assertEquals(1234 + 5000, CloudCard.balance());
        // The server's state for this order after the write is 2; an unpaid order reads 0 in the
        // test below.
        assertEquals("2", server.cloud.orderState(orderNo));
    }

    @Test
    @Config(shadows = CloudCard.class)
    public void cardRecordsListedAndOneOpened() throws Exception {
        nfcAndCard("3140123456789012345", 1234);
        // Two purchases of 150 and 200 fen, each with an id and a yyyyMMddHHmmss time; the second
        // is the later one.
        CloudCard.purchase(150, "000000310001", "20240305081500");
        CloudCard.purchase(200, "000000310002", "20240306173000");
        TcpsMainActivity home = home();
        tapTile(home);
        CardRecordsActivity records = present(
                Robolectric.buildActivity(CardRecordsActivity.class, started(home, CardRecordsActivity.class)).setup());

        ListView list = records.findViewById(R.id.lv_getconsume);
        waitFor("the card's records", () -> list.getAdapter() != null);
        assertEquals("3140123456789012345", text(records, R.id.p1_cardid));
        // 1234 − 150 − 200 = 884 fen, shown as 8.84.
        assertEquals("8.84", text(records, R.id.p1_money));
        assertEquals(2, list.getAdapter().getCount());
        // Position 0 holds the later purchase of 200 fen, so the list runs newest first.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("2.00", ((TextView) newest.findViewById(R.id.trans_money)).getText().toString());
        list.performItemClick(newest, 0, 0);
        ConsumeDetail detail = open(ConsumeDetail.class, started(records, ConsumeDetail.class));
        assertEquals("000000310002", text(detail, R.id.trans_imei));
        assertEquals("2.00", text(detail, R.id.trans_money));
        // The 20240306173000 stamp is shown with two spaces between date and time.
        assertEquals("2024-03-06  17:30:00", text(detail, R.id.trans_time));
    }

    @Test
    public void orderForCardNumberStaysUnpaidUntilPaid() throws Exception {
        TcpsMainActivity home = home();
        logIn(home, "13800000001", "abc12345");
        Intent bank = orderTopUp(home, "3140000012345678", "50");
        String orderNo = orderNo(bank);
        // 0 while the server has seen no payment.
        assertEquals("0", server.cloud.orderState(orderNo));

        // leaving the bank page makes the recharge page ask the server for the payment's result
        Robolectric.buildActivity(NongShangPayActivity.class, bank).setup().destroy();
        waitFor("unpaid", () -> "由于网络不稳定,请到充值订单中确认订单最新状态".equals(dialogMessage()));
        // Still 0: leaving the bank page does not change the server's state, only markPaid does.
        assertEquals("0", server.cloud.orderState(orderNo));

        server.cloud.markPaid(orderNo);
        // A second departure with the same bank intent; this time the check finds the order paid.
        Robolectric.buildActivity(NongShangPayActivity.class, bank).setup().destroy();
        waitFor("paid: the card is not collected yet", () -> "是否收藏卡号？".equals(dialogMessage()));
    }

    @Test
    public void ordersListedFromServer() throws Exception {
        TcpsMainActivity home = home();
        logIn(home, "13800000001", "abc12345");
        // A paid 50-yuan order and an unpaid 30-yuan one, both for the same card.
        String paid = orderNo(orderTopUp(home, "3140000012345678", "50"));
        server.cloud.markPaid(paid);
        orderTopUp(home, "3140000012345678", "30");

        tapTile(home);
        TransactionRecords records = open(TransactionRecords.class, started(home, TransactionRecords.class));
        ExpandableListView list = records.findViewById(R.id.recordsList);
        // Both orders share one card, so there is one group.
        waitFor("the card with orders", () -> list.getExpandableListAdapter().getGroupCount() == 1);
        list.expandGroup(0);
        // The group reports three children for the two orders; the older, paid one is the last,
        // child 2.
        waitFor("its two orders", () -> list.getExpandableListAdapter().getChildrenCount(0) == 3);
        View older = list.getExpandableListAdapter().getChildView(0, 2, false, null, list);
        assertEquals("已付款，待补登", ((TextView) older.findViewById(R.id.order_orderState)).getText().toString());
        older.findViewById(R.id.content).performClick();
        OrderDetail detail = open(OrderDetail.class, started(records, OrderDetail.class));
        assertEquals(paid, text(detail, R.id.od_orderNo));
        assertEquals("50", text(detail, R.id.od_orderMoney));
        // The detail page's state has an ASCII comma where the list row has a full-width one.
        assertEquals("已付款,待补登", text(detail, R.id.od_orderState));

        // the detail's button to the top-up points is told apart by a hidden text, so the page is opened here
        FillPlaceActivity places = Robolectric.buildActivity(FillPlaceActivity.class).setup().get();
        ListView placeList = places.findViewById(R.id.rechange_unit_lv);
        // Two top-up points for the city come from the server.
        waitFor("top-up points of the city", () -> placeList.getAdapter() != null && placeList.getAdapter().getCount() == 2);
        places.findViewById(R.id.img_map).performClick();
        // The map page gets the whole list of places as one Serializable extra.
        assertEquals(2, ((List<?>) started(places, FillPlaceMap.class).getSerializableExtra("place")).size());
    }

    @Test
    public void unreadableCertificateRetriedThenFailureSaid() throws Exception {
        TcpsMainActivity home = Robolectric.buildActivity(TcpsMainActivity.class).setup().get();
        File certificate = new File(home.getFilesDir(), "download/jiaxing.cer");
        assertTrue(certificate.getParentFile().mkdirs());
        // A file at the certificate's download path whose content is not a certificate, so reading
        // it fails.
        Files.write(certificate.toPath(), "not a certificate".getBytes(StandardCharsets.UTF_8));

        // the network drops and comes back: the page loads its start-up again, the certificate first
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // The active network is removed and then restored, each time followed by a
        // CONNECTIVITY_ACTION broadcast.
        shadowOf(network).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idled between the two, so the drop is handled before the reconnect.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(network).setActiveNetworkInfo(connected);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("failure said", () -> "证书下载失败，请退出重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // getLatestDialog must be non-null here, so a dialog was created during the reload, and it
        // is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void secondTopUpFromTheSamePageOpensItsOwnOrder() throws Exception {
        TcpsMainActivity home = home();
        logIn(home, "13800000001", "abc12345");
        // The card is collected for the logged-in account before the page is opened again.
        collect(home, "3140000012345678");

        // the card is collected: the page stays after each paid top-up and opens that top-up's order
        tapTile(home);
        AirRechargeCardNoFill fill = open(AirRechargeCardNoFill.class, started(home, AirRechargeCardNoFill.class));
        String first = pay(orderTopUp(fill, "3140000012345678", "50"));
        // The first paid top-up opens the first order's detail.
        assertEquals(first, openedOrder(fill));
        String second = pay(orderTopUp(fill, "3140000012345678", "100"));
        // The second opens its own order, not the first one again.
        assertEquals(second, openedOrder(fill));
    }

    @Test
    public void collectedCardsListedWithTheirNicknames() throws Exception {
        nfc();
        TcpsMainActivity home = home();
        logIn(home, "13800000001", "abc12345");
        // Two cards collected in turn, each through a paid top-up.
        collect(home, "3140000012345678");
        collect(home, "3140000087654321");
        tapTile(home);
        CollectActivity collected = open(CollectActivity.class, started(home, CollectActivity.class));
        ListView list = collected.findViewById(R.id.collect);
        // One row per collected card.
        waitFor("the two cards", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Tapping the first row opens the nickname dialog.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_content)).setText("妈妈的卡");
        // The dialog's add button saves the nickname.
        edit.findViewById(R.id.btn_add).performClick();
        // Read through a fresh getView, so the name must be in the adapter's data, not only in an
        // old row.
        waitFor("nicknamed", () -> "妈妈的卡".equals(nick(list.getAdapter().getView(0, null, list))));

        // the first card's row, scrolled away and used again for the card without a nickname, shows none
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("3140000087654321", ((TextView) row.findViewById(R.id.cardno)).getText().toString());
        // The reused row's nickname is cleared to empty, not left from the first card.
        assertEquals("", nick(row));
    }

    @Test
    public void passwordChangedThenForgottenAndReset() throws Exception {
        TcpsMainActivity home = home();
        logIn(home, "13800000001", "abc12345");
        home.findViewById(R.id.to_change_pd).performClick();
        ChangePassword change = open(ChangePassword.class, started(home, ChangePassword.class));
        // A wrong old password with matching new ones; the server refuses it.
        type(change, R.id.old_pd, "wrong1234");
        type(change, R.id.new_pd, "newpass123");
        type(change, R.id.re_new_pd, "newpass123");
        change.findViewById(R.id.change_pd).performClick();
        waitFor("old password refused", () -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(change, R.id.old_pd, "abc12345");
        change.findViewById(R.id.change_pd).performClick();
        // Success shows an AlertDialog; the refusal above showed only a toast.
        waitFor("changed", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        home.findViewById(R.id.no_login).performClick();
        Login login = open(Login.class, started(home, Login.class));
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPassword forget = open(ForgetPassword.class, started(login, ForgetPassword.class));
        type(forget, R.id.re_phoneNumber, "13800000001");
        forget.findViewById(R.id.bt_getcode).performClick();
        // The code is read from the server for this phone with kind 1; registerThenLogIn reads
        // kind 0.
        waitFor("code sent", () -> server.cloud.smsCode("13800000001", "1") != null);
        type(forget, R.id.re_code, server.cloud.smsCode("13800000001", "1"));
        forget.findViewById(R.id.next).performClick();
        ResetPassword reset = open(ResetPassword.class, started(forget, ResetPassword.class));
        type(reset, R.id.re_password, "reset1234");
        type(reset, R.id.confirm_password, "reset1234");
        reset.findViewById(R.id.commit).performClick();
        waitFor("reset", reset::isFinishing);

        // Cleared here so the Login page below treats the user as logged out.
        AppConfig.loggedIn = false;
        // ResetPassword, once finished, has started a Login page.
        Login again = open(Login.class, started(reset, Login.class));
        // Only the password is typed; the phone field is left as the page shows it.
        type(again, R.id.login_password, "newpass123");
        again.findViewById(R.id.bt_login).performClick();
        // After the reset, the changed password is refused too.
        waitFor("old password refused", () -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(again, R.id.login_password, "reset1234");
        again.findViewById(R.id.bt_login).performClick();
        waitFor("logged in", again::isFinishing);
        assertTrue(AppConfig.loggedIn);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        TcpsMainActivity home = home();
        // home() waited only for the amounts to be non-empty; here their values and order are
        // checked.
        assertEquals(Arrays.asList("10", "20", "50", "100"), AppConfig.limitList);
        home.findViewById(R.id.no_login).performClick();
        // Kept as a controller so the Login page can be paused and resumed later.
        ActivityController<Login> login = Robolectric.buildActivity(Login.class, started(home, Login.class)).setup();
        login.get().findViewById(R.id.tv_register).performClick();
        Register register = open(Register.class, started(login.get(), Register.class));

        type(register, R.id.re_phoneNumber, "13912345678");
        register.findViewById(R.id.bt_getcode).performClick();
        // A kind 0 code for the new phone number.
        waitFor("code sent", () -> server.cloud.smsCode("13912345678", "0") != null);
        type(register, R.id.re_msg, server.cloud.smsCode("13912345678", "0"));
        type(register, R.id.re_password, "pass1234word");
        type(register, R.id.re_surePassword, "pass1234word");
        // the sex picker's options are hidden strings: the test fills in what picking one would
        ((TextView) register.findViewById(R.id.re_sex)).setText("1");
        // no age group picked yet: the page asks for one and registers no one
        register.findViewById(R.id.bt_register).performClick();
        // The toast asks for an age group, and the page stays open.
        waitFor("age group asked for", () -> "请选择年龄段".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(register.isFinishing());
        // R.id.two picks an age group.
        register.findViewById(R.id.two).performClick();
        register.findViewById(R.id.bt_register).performClick();
        waitFor("registered and logged in", register::isFinishing);

        // Login is paused and resumed, as when the user comes back to it; afterwards it is
        // finishing and the user is logged in.
        login.pause().resume();
        assertTrue(AppConfig.loggedIn);
        assertTrue(login.get().isFinishing());

        // the new user logs in again with the password; a wrong one is refused by the server
        AppConfig.loggedIn = false;
        home.findViewById(R.id.no_login).performClick();
        Login again = open(Login.class, started(home, Login.class));
        type(again, R.id.login_phone, "13912345678");
        type(again, R.id.login_password, "wrong1234");
        again.findViewById(R.id.bt_login).performClick();
        // The wrong password gets the same toast the reset test saw.
        waitFor("refused", () -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(again, R.id.login_password, "pass1234word");
        again.findViewById(R.id.bt_login).performClick();
        // The registered password logs in.
        waitFor("logged in", again::isFinishing);
        assertTrue(AppConfig.loggedIn);
    }
}
