/*
 * Robolectric tests that drive the account screens (password recovery and change, the SMS code
 * lock, the score centre, daily sign-in, third-party phone binding and the ride screen) through
 * their real views. Each test runs against a StubServer started before it and stopped after it.
 * Tests type into fields, press buttons, and read the captcha digits and SMS codes the server
 * issued back from it. Between steps they poll with UserJobsTest.waitFor until the server or the
 * UI changes. The UserSession singleton and the latest toast carry state from step to step, and
 * the logIn, open, back and mineTab helpers come from UserJobsTest.
 */
package com.zt.wbus.ui;

import static com.zt.wbus.ui.UserJobsTest.logIn;
import static com.zt.wbus.ui.UserJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.User;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.wbus.R;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import wbus.stub.StubServer;

/** Forgotten and changed passwords through the user centre. */
@RunWith(RobolectricTestRunner.class)
public class AccountExtrasTest {

    /** The user the stand-in server knows with a password. */
    static final String PHONE = "13800000001";

    /**
     * A new server for each test, so captcha digits and SMS codes issued in one test never answer
     * another.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Casts the found view to EditText, so an id that names any other widget fails with
     * ClassCastException.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Recovers the password with the picture's digits and the SMS code, then changes it: the server checks the old one. */
    @Test
    public void aForgottenPasswordIsResetAndThenChanged() {
        // The flag extra is set to forget_pwd just as recovery() sets it, so the screen opens the
        // way the user centre opens it.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ForgetPwdActivity.class);
        intent.putExtra("flag", "forget_pwd");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        // The screen asks for a captcha under its own uuid; the test waits until the server has
        // recorded those digits so it can type them back.
        waitFor("the captcha picture", () -> server.imageCaptcha(forget.uuid) != null);
        type(forget, R.id.register_phone, PHONE);
        type(forget, R.id.register_validate, server.imageCaptcha(forget.uuid));
        long now = SystemClock.uptimeMillis();
        // The code button gets a raw ACTION_DOWN at (1,1) with the current uptime instead of
        // performClick, so its touch handling runs.
        forget.findViewById(R.id.register_yz_btn).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor("the SMS code", () -> server.smsCode(PHONE) != null);
        type(forget, R.id.register_yz, server.smsCode(PHONE));
        type(forget, R.id.register_pwd, "secret1");
        forget.findViewById(R.id.register_button).performClick();
        // Finishing the screen is the only sign the test takes that the reset was accepted.
        waitFor("the reset", forget::isFinishing);

        logIn(server, Robolectric.buildActivity(PhoneLoginActivity.class).setup().get(), PHONE);
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(update, R.id.old_pass, "wrong12");
        type(update, R.id.new_pass, "secret2");
        update.findViewById(R.id.update_button).performClick();
        // A wrong old password must produce this toast; the next two asserts show the screen stays
        // open and the login survives the refusal.
        waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());
        assertTrue(UserSession.getInstance().isLoggedIn());

        type(update, R.id.old_pass, "secret1");
        update.findViewById(R.id.update_button).performClick();
        waitFor("the change", update::isFinishing);
        // After a successful change the screen returns result 2013 and the session ends, as these
        // asserts require.
        assertEquals(2013, shadowOf(update).getResultCode());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /** The recovery screen as the user centre opens it. */
    private static ActivityController<ForgetPwdActivity> recovery() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ForgetPwdActivity.class);
        // Returns the controller rather than the activity so a caller can walk the screen through
        // pause, stop and destroy.
        return Robolectric.buildActivity(ForgetPwdActivity.class, intent.putExtra("flag", "forget_pwd")).setup();
    }

    /** Types the phone and the picture's digits and asks for the SMS code; the button shows its lock. */
    private void askCode(ForgetPwdActivity forget) {
        waitFor("the captcha picture", () -> server.imageCaptcha(forget.uuid) != null);
        type(forget, R.id.register_phone, PHONE);
        type(forget, R.id.register_validate, server.imageCaptcha(forget.uuid));
        long now = SystemClock.uptimeMillis();
        TextView button = forget.findViewById(R.id.register_yz_btn);
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Right after the request the button reads a full 60 seconds; askCode returns only once
        // that text appears.
        waitFor("the lock", () -> "60秒后重试".equals(button.getText().toString()));
    }

    /** The code button, left and opened again, shows the lock's real time left; the next code gets the whole lock. */
    @Test
    // the button's wall clock (System.currentTimeMillis) moves with the looper's where the host instruments it
    @Config(instrumentedPackages = "com.zt.publicmodule.core.widget")
    public void theCodeLockOutlastsTheScreen() {
        // Worked timeline: the code is asked at 0 s, the screen is left at 20 s and reopened at
        // 30.5 s, leaving 29.5 s, which shows as 29.
        ActivityController<ForgetPwdActivity> first = recovery();
        askCode(first.get());
        // left at 20 s, opened again at 30.5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        first.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        ForgetPwdActivity again = recovery().get();
        TextView button = again.findViewById(R.id.register_yz_btn);
        // Runs the reopened screen's pending looper work so the button shows the remaining time
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("29秒后重试", button.getText().toString());
        // unlocked once the lock's 60 s are over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("点击获取验证码", button.getText().toString());
        // A fresh request must show the full 60 s again, not what was left of the earlier lock.
        askCode(again);
    }

    /** The score centre lists the server's actions; one opens its page, the title button the rules. */
    @Test
    public void theScoreCentreListsActionsThatOpenTheirPages() {
        ScoreInfosActivity score = Robolectric.buildActivity(ScoreInfosActivity.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) score.findViewById(R.id.score_action_listview);
        // The server lists two actions; the name field still shows the login prompt because nobody
        // is logged in.
        waitFor("the actions", () -> list.getAdapter().getCount() == 2);
        assertEquals("点击登录", ((android.widget.TextView) score.findViewById(R.id.score_infos_name)).getText().toString());

        // Clicking position 1 must open a detail screen whose web view loaded the page ending in
        // /page/M2.html.
        shadowOf(list).performItemClick(1);
        ActionDetailActivity detail = UserJobsTest.open(score, ActionDetailActivity.class);
        android.webkit.WebView page = (android.webkit.WebView) detail.findViewById(R.id.action_webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/M2.html"));

        // saveButton is the title button; clicking it must open the rules screen.
        score.saveButton.performClick();
        UserJobsTest.open(score, ScoreInstructActivity.class);
    }

    /** Signing in once a day adds the action's points; a second sign-in the same day is refused. */
    @Test
    public void signingInAddsScoreOnceADay() {
        // the points earlier days' sign-ins left stored for this phone
        User earlier = new User();
        // Stores score 120 for PHONE before login, so the sign-in's 5 points must give 125 on both
        // screens below.
        earlier.setPhone(PHONE);
        earlier.setScore(120);
        new SettingPreferences(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())).setUser(earlier);
        logIn(server, Robolectric.buildActivity(PhoneLoginActivity.class).setup().get(), PHONE);
        org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> host =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        com.zt.wbus.fragment.UserFragment me = new com.zt.wbus.fragment.UserFragment();
        // commitNow attaches the fragment at once, so getView() is not null on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        View attend = me.getView().findViewById(R.id.attend_button);
        android.widget.TextView added = (android.widget.TextView) me.getView().findViewById(R.id.user_score_animation);
        attend.performClick();
        // The button turning disabled is the signal that the sign-in finished.
        waitFor("the score", () -> !attend.isEnabled());
        assertEquals("+5", added.getText().toString());
        assertEquals("积分：125", ((TextView) me.getView().findViewById(R.id.user_score)).getText().toString());
        assertEquals("积分：125", ((TextView) Robolectric.buildActivity(ScoreInfosActivity.class).setup().get()
                .findViewById(R.id.score_infos_score)).getText().toString());

        // After returning from the score screen the button must still be disabled, and a click
        // made anyway must end in the already-signed-in toast.
        UserJobsTest.back(host);
        assertFalse(attend.isEnabled());
        attend.performClick();
        waitFor("the refusal", () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A user coming from a third-party login binds a phone number with its SMS code and is logged
     * in with that binding; the profile shows it bound and unbinds it for good.
     */
    @Test
    public void aThirdPartyUserBindsAPhoneAndUnbindsItInTheProfile() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BindPhoneActivity.class);
        // userId and channelType 1 describe the third-party account being bound; this test uses
        // UserJobsTest.PHONE, not this class's PHONE, and asks for no captcha.
        intent.putExtra("userId", "wx-open-1");
        intent.putExtra("channelType", 1);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(bind, R.id.register_phone, UserJobsTest.PHONE);
        long now = SystemClock.uptimeMillis();
        bind.findViewById(R.id.register_yz_btn).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor("the SMS code", () -> server.smsCode(UserJobsTest.PHONE) != null);
        type(bind, R.id.register_yz, server.smsCode(UserJobsTest.PHONE));
        bind.findViewById(R.id.login_button).performClick();
        // A successful bind logs the user in under the bound phone, with exactly one third-party
        // entry carrying the same userId.
        waitFor("the login", () -> UserSession.getInstance().isLoggedIn());
        assertEquals(UserJobsTest.PHONE, UserSession.getInstance().getLoginAccount().getLoginName());
        assertEquals(1, UserSession.getInstance().getThirdUserList().size());
        assertEquals("wx-open-1", UserSession.getInstance().getThirdUserList().get(0).getUserId());

        org.robolectric.android.controller.ActivityController<com.pelbevo.wbus.ui.MainActivity> controller = UserJobsTest.mineTab();
        controller.get().findViewById(R.id.userName).performClick();
        UserInfoActivity info = UserJobsTest.open(controller.get(), UserInfoActivity.class);
        android.widget.TextView status = (android.widget.TextView) info.findViewById(R.id.bind_status_alipay);
        // The channel-1 binding appears in the Alipay row of the profile.
        waitFor("the binding", () -> "已绑定".equals(status.getText().toString()));
        // Unbinding asks for confirmation; the positive button of the latest dialog confirms it.
        info.findViewById(R.id.bind_alipay).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the unbinding", () -> "未绑定支付宝账号".equals(status.getText().toString()));

        // Reopens the profile as a new activity, so the unbound text must come from a reloaded
        // binding list, not from the old screen's views.
        UserJobsTest.back(controller);
        controller.get().findViewById(R.id.userName).performClick();
        android.widget.TextView again = (android.widget.TextView) UserJobsTest.open(controller.get(), UserInfoActivity.class)
                .findViewById(R.id.bind_status_alipay);
        waitFor("the binding list", () -> "未绑定支付宝账号".equals(again.getText().toString()));
    }

    /** The ride screen sends a logged-out user to login, then offers the ride button, which needs Alipay. */
    @Test
    public void theRideScreenAsksForLoginThenForAlipay() {
        org.robolectric.android.controller.ActivityController<RideActivity> controller =
                Robolectric.buildActivity(RideActivity.class).setup();
        RideActivity ride = controller.get();
        // With no session the logged-out layout shows; logging in and coming back must swap it for
        // the logged-in layout.
        assertTrue(ride.findViewById(R.id.notLoginLayout).isShown());
        ride.findViewById(R.id.loginButton).performClick();
        logIn(server, UserJobsTest.open(ride, PhoneLoginActivity.class), UserJobsTest.PHONE);
        UserJobsTest.back(controller);
        assertFalse(ride.findViewById(R.id.notLoginLayout).isShown());
        assertTrue(ride.findViewById(R.id.loginLayout).isShown());

        ride.findViewById(R.id.rideButton).performClick();
        // Robolectric's package manager has no Alipay installed by default, so the ride button
        // only shows this toast.
        assertEquals("请先下载安装支付宝后再试。", ShadowToast.getTextOfLatestToast());
    }

    /** Wrong picture digits get no SMS code; a recovery password outside 6 to 14 characters is not sent. */
    @Test
    public void recoveryRefusesWrongCaptchaDigitsAndShortPasswords() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ForgetPwdActivity.class);
        intent.putExtra("flag", "forget_pwd");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        waitFor("the captcha picture", () -> server.imageCaptcha(forget.uuid) != null);
        String digits = server.imageCaptcha(forget.uuid);
        type(forget, R.id.register_phone, PHONE);
        // Picks four digits that surely differ from the real ones: 1111 if the captcha is 0000,
        // otherwise 0000.
        type(forget, R.id.register_validate, digits.equals("0000") ? "1111" : "0000");
        long now = SystemClock.uptimeMillis();
        forget.findViewById(R.id.register_yz_btn).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor("the refusal", () -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused captcha must leave no SMS code for this phone on the server.
        assertEquals(null, server.smsCode(PHONE));

        type(forget, R.id.register_yz, "123456");
        // Five characters is one short of the 6 to 14 range.
        type(forget, R.id.register_pwd, "12345");
        forget.findViewById(R.id.register_button).performClick();
        // The toast is read without waiting, so the length check has already run by the time the
        // click returns, and the screen stays open.
        assertEquals("密码字符数需在6-14位之间", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
    }
}
