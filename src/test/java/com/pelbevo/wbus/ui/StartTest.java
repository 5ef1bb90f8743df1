/*
 * Checks the splash's start paths and MainActivity's shell while driving Robolectric's main looper
 * by hand, with a StubServer for network answers. A new user accepts or declines the terms dialog
 * and passes the guide. A returning user, whose UserSession flags are set before the splash is
 * built, sees the countdown. Both paths end in an intent for MainActivity, which opens on the home
 * tab, and back pressed twice closes it.
 */
package com.pelbevo.wbus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelbevo.wbus.R;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.wbus.fragment.NewHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import wbus.stub.StubServer;

/** S1–S3: the app starts, the splash leads on to MainActivity, and its shell. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen the splash starts, letting the image loader's and the network's threads answer. */
    private static Intent nextStarted(WelcomeActivity welcome) throws InterruptedException {
        // Polls up to 100 times, each advancing the looper 100 ms and sleeping 10 ms for other
        // threads; null means nothing was started in that span.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle(100);
            Thread.sleep(10);
            next = shadowOf(welcome).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void aNewUserGoesThroughTheGuideToMainWithTheHomeTab() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A visible scrollLayout marks the guide a new user sees.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.scrollLayout).getVisibility());
        // The terms dialog must be showing here; accepting it sets the agreement flag checked
        // next.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(UserSession.getInstance().isShowAgreement());

        welcome.findViewById(R.id.start3_03).performClick();
        // Finishing the guide clears the new-user flag before the next screen is started.
        assertFalse(UserSession.getInstance().isNewUser());
        Intent next = nextStarted(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(1000);
        // Built from the splash's intent, MainActivity starts with the home tab checked and
        // NewHomeFragment in tab_content.
        assertTrue(((RadioButton) main.findViewById(R.id.btn_home_page)).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tab_content) instanceof NewHomeFragment);
    }

    @Test
    public void decliningThePrivacyTermsFinishes() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.btn_cancel).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(UserSession.getInstance().isShowAgreement());
    }

    @Test
    public void aReturningUserSeesTheAdCountdownThenMain() throws Exception {
        // Both flags are set before the activity is built, so it skips the guide and the terms and
        // shows image_layout.
        UserSession.getInstance().setNewUser(false);
        UserSession.getInstance().setShowAgreement(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.image_layout).getVisibility());
        // After 600 ms the countdown text has its prefix, yet nothing has been started; the splash
        // leads on only later.
        idle(600);
        assertTrue(((TextView) welcome.findViewById(R.id.countDown)).getText().toString().startsWith("跳过 "));
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void backTwiceExits() {
        UserSession.getInstance().setShowAgreement(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows a toast, and the second finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
