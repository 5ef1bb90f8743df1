package com.zt.paymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.phone.inside.api.result.buscode.BusAuthCode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalrodex.TQR.accountcodelib.util.PreferenceCache;
import com.jalrodex.TQR.ridingcodelib.RidingCode;
import com.pelbevo.wbus.ui.MainActivity;
import com.pelbevo.wbus.ui.WelcomeActivity;
import com.zt.paymodule.activity.PayLoginActivity;
import com.zt.paymodule.activity.TakeBusNewActivity;
import com.zt.publicmodule.core.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import wbus.stub.StubServer;

/**
 * The take-bus jobs as a user reaches them: the take-bus button signs in through PayLoginActivity,
 * the ride card is opened on first use and the self-issued ride code shows; the Alipay
 * Inside card page stays not authorised.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeBusTest {

    /**
     * Only the phone number is entered; sign-in completes without typing a code, so the stub
     * server must accept this number as it stands.
     */
    private static final String PHONE = "13800138000";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before the splash, which reads the app config from this server.
        server = StubServer.start();
        // the splash keeps the app config (its card list names the self card)
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle(500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper while the worker threads and the stand-in server answer. */
    private static void idle(long millis) throws InterruptedException {
        // Each turn moves the main looper 100 ms and sleeps 10 ms of real time so other threads
        // can answer; idle(500) is 5 turns, 500 ms of looper time and about 50 ms real.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Signs in on PayLoginActivity as a user does; answers the screen the login opens next. */
    public static Intent signIn(Intent payLogin) throws Exception {
        Activity login = Robolectric.buildActivity(PayLoginActivity.class, payLogin).setup().get();
        ((EditText) login.findViewById(R.id.pay_login_phone)).setText(PHONE);
        login.findViewById(R.id.pay_login_get_code).performClick();
        idle(1000);
        login.findViewById(R.id.pay_login_submit).performClick();
        // At most 100 turns of 100 ms; if sign-in never completes the loop just ends, and the
        // screen answered below shows it.
        for (int i = 0; i < 100 && !UserSession.getInstance().isLoggedIn(); i++) {
            idle(100);
        }
        idle(1000);
        Intent next;
        // Each call takes one intent off the started queue; intents with no component are skipped,
        // and null means the queue ran out.
        do { // past the permission requests, to the screen
            next = shadowOf(login).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Opens the take-bus page and waits until it shows a code or a state. */
    public static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(TakeBusNewActivity.class, intent).setup().get();
        // At most 100 turns; the page is answered even if the state text is still empty, so
        // callers check what it shows.
        for (int i = 0; i < 100 && text(activity, R.id.take_bus_state).isEmpty(); i++) {
            idle(100);
        }
        return activity;
    }

    /** Waits until the page shows a ride code; answers what a bus's reader reads from it. */
    public static String awaitCode(Activity activity) throws Exception {
        // Answers null after 100 turns when no code showed; callers assert on it.
        for (int i = 0; i < 100 && scan(activity) == null; i++) {
            idle(100);
        }
        return scan(activity);
    }

    /**
     * The "cardNo" extra picks the card the page shows; these tests pass "selfCard" or "aliCard".
     */
    public static Intent takeBus(String cardNo) {
        return new Intent(RuntimeEnvironment.getApplication(), TakeBusNewActivity.class).putExtra("cardNo", cardNo);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What a bus's reader reads from the ride code on the screen, or null when none shows. */
    private static String scan(Activity activity) throws Exception {
        BitmapDrawable image = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.take_bus_qrcode)).getDrawable();
        // isShown is false when any parent is hidden, so a code left in a hidden layout counts as
        // none.
        if (!activity.findViewById(R.id.take_bus_qrcode_layout).isShown() || image == null) {
            return null;
        }
        Bitmap bitmap = image.getBitmap();
        // One ARGB int per pixel, rows packed with a stride of the bitmap's width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // the page draws the code with no quiet zone: read it as a pure code
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Signs in from the take-bus button and opens the ride card on the card-not-opened page. */
    public static Activity signInAndOpenCard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        main.findViewById(com.pelbevo.wbus.R.id.btn_take_bus).performClick();
        // With no session the take-bus button must start PayLoginActivity first.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PayLoginActivity.class.getName(), next.getComponent().getClassName());
        Activity takeBus = open(signIn(next));
        // no card yet: the page offers to open one
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_exception_five),
                text(takeBus, R.id.take_bus_error_msg));
        // Returns right after the tap; callers wait for the code themselves.
        takeBus.findViewById(R.id.take_bus_error_button).performClick();
        return takeBus;
    }

    @Test
    public void takeBusButtonSignsInOpensTheCardAndShowsARideCodeOfThatUser() throws Exception {
        Activity takeBus = signInAndOpenCard();
        String code = awaitCode(takeBus);
        assertNotNull(code);
        // the bus's reader takes it and books the fare for that user
        assertNotNull(server.takeRide("浙F-10101", code));
    }

    @Test
    public void aCodeRefreshGivesANewCodeThatStillRides() throws Exception {
        Activity takeBus = signInAndOpenCard();
        String first = awaitCode(takeBus);
        // Moves the page's timers 61 s ahead at once; the loop below then waits for the drawn code
        // to change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        String second = first;
        // If scan answers null, first.equals(null) is false and the loop stops; the assertNotNull
        // below then fails.
        for (int i = 0; i < 100 && first.equals(second); i++) {
            idle(100);
            second = scan(takeBus);
        }
        assertNotNull(second);
        assertNotEquals(first, second);
        assertNotNull(server.takeRide("浙F-10101", second));
    }

    @Test
    public void aSecondOpenFindsTheCardAndOutdatedKeysAreRenewed() throws Exception {
        awaitCode(signInAndOpenCard());
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(PreferenceCache.CACHE_NAME, Context.MODE_PRIVATE);
        // An empty default, so a missing key compares as empty.
        String oldKey = prefs.getString("privateKey", "");
        // the keys' time runs out: the next page renews them and rides on the card opened before
        prefs.edit().putString("keyEffectiveTime", "20200101000000").commit();
        Activity again = open(takeBus("selfCard"));
        String code = awaitCode(again);
        assertNotNull(code);
        assertNotEquals(oldKey, prefs.getString("privateKey", ""));
        assertNotNull(server.takeRide("浙F-10101", code));
    }

    @Test
    public void theSplashRefreshesTheKeysOfASignedInUser() throws Exception {
        awaitCode(signInAndOpenCard());
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(PreferenceCache.CACHE_NAME, Context.MODE_PRIVATE);
        // Removes keys and issuer data, so the splash has to get both again.
        prefs.edit().clear().commit();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // new keys first, then new issuer data: a code can be made without the network
        for (int i = 0; i < 100 && prefs.getString("signData", "").isEmpty(); i++) {
            idle(100);
        }
        assertEquals(RidingCode.CODE_SUCCESS,
                RidingCode.getInstance(RuntimeEnvironment.getApplication()).riseRidingCode(UserSession.getInstance().getUserId()).getResultCode());
    }

    @Test
    public void notSignedInThePageSendsTheUserToPayLogin() throws Exception {
        Activity takeBus = open(takeBus("selfCard"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.take_bus_not_login_msg),
                text(takeBus, R.id.take_bus_error_msg));
        takeBus.findViewById(R.id.take_bus_error_button).performClick();
        assertEquals(PayLoginActivity.class.getName(),
                shadowOf(takeBus).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAlipayCardPageStaysNotAuthorised() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.pelbevo.wbus.R.id.btn_take_bus).performClick();
        // Only the session matters here; the screen the login opens is not used.
        signIn(shadowOf(main).getNextStartedActivity());
        Activity ali = open(takeBus("aliCard"));
        String notAuthorised = RuntimeEnvironment.getApplication().getString(R.string.take_bus_not_auth_msg);
        assertEquals(notAuthorised, text(ali, R.id.take_bus_error_msg));
        // authorising asks the server for the signed parameters, then Alipay Inside, which refuses
        ali.findViewById(R.id.take_bus_error_button).performClick();
        // Room for the server's signed parameters and the Alipay Inside answer.
        idle(2000);
        assertEquals(notAuthorised, text(ali, R.id.take_bus_error_msg));
        assertEquals(BusAuthCode.FAILED.getMemo(), ShadowToast.getTextOfLatestToast());
        assertFalse(ali.findViewById(R.id.take_bus_qrcode_layout).isShown());
    }
}
