/*
 * Robolectric tests of the settings and about screens against a stub server, which is started
 * before each test and stopped after it. The picker test chooses values in the refresh and remind
 * dialogs and checks the labels and both stores they are saved to. The other tests check the
 * update offer and the contact link, whose URL is taken from app info fetched by the splash.
 */
package com.zt.wbus.ui;

import static com.zt.wbus.ui.UserJobsTest.open;
import static com.zt.wbus.ui.UserJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelbevo.wbus.R;
import com.pelbevo.wbus.ui.MainActivity;
import com.pelbevo.wbus.ui.WelcomeActivity;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import wbus.stub.StubServer;

/** The settings screens and the update offer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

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
     * Depth-first search in pre-order that returns the first view of the given type whose text
     * equals text, or any view of that type when text is null; it returns null if none matches.
     * When text is given, a match is cast to TextView, so type must then be a TextView kind.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns the picker that the row opens to the item and confirms. */
    private static void pick(SettingSoftActivity settings, int row, int item) {
        settings.findViewById(row).performClick();
        // The picker dialog is searched from its window's decor view.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, NumberPicker.class, null).setValue(item);
        find(picker, Button.class, "确定").performClick();
    }

    @Test
    public void theChosenRefreshAndRemindSettingsAreKept() {
        MainActivity main = UserJobsTest.mineTab().get();
        main.findViewById(R.id.toSet).performClick();
        SettingSoftActivity settings = open(main, SettingSoftActivity.class);

        // Item 2 on the refresh picker yields the 15-second label and value; item 1 on the remind
        // picker yields the one-stop label and a ring-ahead value of 1.
        pick(settings, R.id.toRefresh, 2);
        pick(settings, R.id.toRemind, 1);

        assertEquals("自动刷新（15秒）", ((TextView) settings.findViewById(R.id.refres_text)).getText().toString());
        assertEquals("提前一站", ((TextView) settings.findViewById(R.id.remind_text)).getText().toString());
        // The refresh choice is stored in the SettingPreferences database, while the remind choice
        // is stored in AppPrefs.
        assertEquals(15, new SettingPreferences(DatabaseHelper.getInstance(settings)).getAutoSetting());
        assertEquals(1, AppPrefs.getRingAhead());
        // A freshly built refresh screen reads the stored value, marking the 15-second option and
        // not manual.
        RefreshSettingActivity refresh = Robolectric.buildActivity(RefreshSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, refresh.findViewById(R.id.set_auto_15_image).getVisibility());
        assertEquals(View.GONE, refresh.findViewById(R.id.set_manual_image).getVisibility());
    }

    @Test
    public void theUpdateCheckOffersTheServersNewVersion() {
        MainActivity main = UserJobsTest.mineTab().get();
        main.findViewById(R.id.me_about).performClick();
        AboutWbusActivity about = open(main, AboutWbusActivity.class);
        about.findViewById(R.id.toUpdate).performClick();
        // The dialog must be showing and contain update_title, so a different dialog shown first
        // does not end the wait.
        waitFor("the update offer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_title) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The version in the title comes from the stub server's update reply.
        assertEquals("发现新版本 5.2.0", ((TextView) offer.findViewById(R.id.update_title)).getText().toString());
        assertTrue(((TextView) offer.findViewById(R.id.update_content)).getText().length() > 0);
    }

    /** The contact link opens the contact page that the app info, kept by the start, names. */
    @Test
    public void theContactLinkOpensTheServersContactPage() {
        // The splash fetches the app info and stores it in AppPrefs; the wait holds until that
        // stored value is non-empty.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor("the app info", () -> !AppPrefs.getAppInfo().isEmpty());
        MainActivity main = UserJobsTest.mineTab().get();
        main.findViewById(R.id.me_about).performClick();
        AboutWbusActivity about = open(main, AboutWbusActivity.class);
        about.findViewById(R.id.toContact).performClick();
        Intent contact = shadowOf(about).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), contact.getComponent().getClassName());
        // The contact URL is the server address plus the page path, passed to the web view under
        // the "url" extra.
        assertEquals(server.address() + "/page/I2.html", contact.getStringExtra("url"));
    }
}
