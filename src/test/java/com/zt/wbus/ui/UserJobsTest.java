/*
 * Robolectric tests that drive MainActivity's mine tab, the phone login screen and the profile
 * screens against a StubServer, which is started before each test and stopped after it. The static
 * helpers chain together: mineTab builds MainActivity and opens the tab, open checks the activity
 * that was just started and builds it, and logIn runs the SMS code login to its end. The back
 * helper replays the lifecycle of the screen underneath so it refreshes. Asserts read the
 * UserSession singleton, which the app code shares with the tests.
 */
package com.zt.wbus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevo.wbus.R;
import com.pelbevo.wbus.ui.MainActivity;
import com.zt.publicmodule.core.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import wbus.stub.StubServer;

/** Phone login and logout, and the mine tab, reached from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    /**
     * The same number is typed and used to look up the code the server recorded for it; the mine
     * tab later expects it with its middle four digits masked.
     */
    static final String PHONE = "13912340001";

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the looper run while the stand-in server answers, until the condition holds (10 s at most). */
    public static void waitFor(String what, BooleanSupplier done) {
        // The deadline is wall-clock time, 10000 ms ahead; once it passes, the assertTrue below
        // fails the test with the waiting message.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("waiting for " + what, System.currentTimeMillis() < end);
            // Each round moves the paused main looper 100 ms ahead, so posted and delayed messages
            // run; the short real sleep also lets real time pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // On interruption it returns without the condition holding, so the caller's own
                // asserts decide the outcome.
                return;
            }
        }
        // One more idle after the condition holds lets callbacks posted just after it run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each call checks the next
        // start; null means nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The target is built from the same intent so it gets the extras, and setup runs it
        // through create, start and resume.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    public static ActivityController<MainActivity> mineTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Idling lets start-up posts run; any dialog that opened meanwhile is dismissed before the
        // tab button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        main.findViewById(R.id.btn_mine).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return controller;
    }

    /** Comes back to the screen after another one closes. */
    public static void back(ActivityController<?> controller) {
        // The full stop and restart cycle makes MainActivity run its restart and resume code
        // again, as when a screen above it closes.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Types the phone number, asks for the code as a finger on the button does, types it and logs in. */
    public static void logIn(StubServer server, PhoneLoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.register_phone)).setText(phone);
        View send = login.findViewById(R.id.register_yz_btn);
        // Only a down event is sent, with the current uptime as both down and event time; no up
        // event follows, so no click listener fires from it.
        long now = SystemClock.uptimeMillis();
        send.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // smsCode stays null until the code request has reached the server.
        waitFor("the SMS code", () -> server.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.register_yz)).setText(server.smsCode(phone));
        login.findViewById(R.id.login_button).performClick();
        // Login counts as done once the login screen is finishing.
        waitFor("login", () -> login.isFinishing());
    }

    @Test
    public void aUserLogsInByPhoneFromTheMineTab() {
        ActivityController<MainActivity> controller = mineTab();
        MainActivity main = controller.get();
        assertEquals("未登录", ((TextView) main.findViewById(R.id.userName)).getText().toString());
        main.findViewById(R.id.userName).performClick();
        PhoneLoginActivity login = open(main, PhoneLoginActivity.class);

        logIn(server, login, PHONE);

        // 18 is the result code the test expects the login screen to set on success.
        assertEquals(18, shadowOf(login).getResultCode());
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(PHONE, UserSession.getInstance().getLoginAccount().getLoginName());
        back(controller);
        assertEquals("139****0001", ((TextView) main.findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void theMineTabCountsUnreadNoticesAndOpensItsScreens() {
        ActivityController<MainActivity> controller = mineTab();
        MainActivity main = controller.get();
        TextView unread = (TextView) main.findViewById(R.id.unread_count);
        // The count view is shown only after the unread notices arrive; the server's data gives
        // two.
        waitFor("the unread count", () -> unread.isShown());
        assertEquals("2", unread.getText().toString());

        main.findViewById(R.id.msg_center).performClick();
        open(main, NoticeActivity.class);
        back(controller);
        // Returning from the notice screen is expected to hide the count.
        waitFor("the count cleared", () -> !unread.isShown());

        // links and screens pair by index; the last two expect the login screen, as for a user who
        // is not logged in.
        int[] links = {R.id.me_about, R.id.toSet, R.id.select_city, R.id.me_ride, R.id.my_wallet, R.id.me_icon};
        @SuppressWarnings("unchecked")
        Class<? extends Activity>[] screens = new Class[]{AboutWbusActivity.class, SettingSoftActivity.class, SelectCityActivity.class,
                X5WebViewActivity.class, PhoneLoginActivity.class, PhoneLoginActivity.class};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            // Each open consumes one intent, so the screens opened here are never closed and need
            // not be.
            open(main, screens[i]);
        }
    }

    @Test
    public void aLoggedInUserReachesTheWalletAndTheProfile() {
        ActivityController<MainActivity> controller = mineTab();
        MainActivity main = controller.get();
        main.findViewById(R.id.my_wallet).performClick();
        // While the user is logged out the wallet leads to login; after logIn and back, the same
        // button opens the card pack.
        logIn(server, open(main, PhoneLoginActivity.class), PHONE);
        back(controller);

        main.findViewById(R.id.my_wallet).performClick();
        open(main, com.zt.paymodule.activity.JalrodexCardPackActivity.class);
        main.findViewById(R.id.userName).performClick();
        open(main, UserInfoActivity.class);
    }

    @Test
    public void anExpiredSessionSignsTheUserOut() {
        ActivityController<MainActivity> controller = mineTab();
        MainActivity main = controller.get();
        main.findViewById(R.id.userName).performClick();
        logIn(server, open(main, PhoneLoginActivity.class), PHONE);
        // The token is replaced, then the same object goes back through setUserBaseInfo so the
        // session runs its setter with the changed token.
        UserSession.getInstance().getUserBaseInfo().setLoginToken("expired");
        UserSession.getInstance().setUserBaseInfo(UserSession.getInstance().getUserBaseInfo());
        back(controller);

        main.findViewById(R.id.userName).performClick();
        UserInfoActivity info = open(main, UserInfoActivity.class);
        info.findViewById(R.id.userinfo_user_name_layout).performClick();
        UserModifyActivity modify = open(info, UserModifyActivity.class);
        ((EditText) modify.findViewById(R.id.modify_input)).setText("新名字");
        // Saving sends a request with the bad token; the test expects the app to sign out and
        // start the main screen with timeout flag 2.
        modify.findViewById(R.id.modify_save).performClick();
        waitFor("the sign-out", () -> !UserSession.getInstance().isLoggedIn());
        Intent home = shadowOf(modify).getNextStartedActivity();
        assertEquals("action.tongxiang.custom.GOTO_MAIN", home.getAction());
        assertEquals(2, home.getIntExtra("main_intent_timeout_flag", 0));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheUserStaysLoggedOut() {
        // The login screen is built directly, with no main screen under it.
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.register_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.register_yz)).setText("000000");
        View button = login.findViewById(R.id.login_button);
        button.performClick();
        // The button is disabled while the check runs and enabled again once the refusal arrives,
        // which is the signal waited for.
        assertFalse(button.isEnabled());
        waitFor("the refusal", button::isEnabled);
        assertEquals("验证码错误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aSecondTryAfterAnEmptyCodeLogsIn() {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.register_phone)).setText(PHONE);
        View button = login.findViewById(R.id.login_button);
        // With no code typed, the button stays enabled, unlike the wrong-code case, where it is
        // disabled while the request runs.
        button.performClick();
        assertTrue(button.isEnabled());
        // The same screen is reused: logIn types the phone again, then the real code.
        logIn(server, login, PHONE);
        assertTrue(UserSession.getInstance().isLoggedIn());
    }
}
