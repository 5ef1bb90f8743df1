/*
 * End-to-end tests of a logged-in user's profile against a fresh stub server, built on helpers
 * from UserJobsTest: mineTab reaches the user tab, open builds the next started activity of a
 * given class, logIn completes a phone login, back returns to the main screen and waitFor polls.
 * One test renames the user, sets an avatar from a camera result and logs out. The other cancels
 * the account and checks that a later new user gets a different id. Each activity is built on its
 * own, so results are handed back by hand with receiveResult.
 */
package com.zt.wbus.ui;

import static com.zt.wbus.ui.UserJobsTest.back;
import static com.zt.wbus.ui.UserJobsTest.logIn;
import static com.zt.wbus.ui.UserJobsTest.open;
import static com.zt.wbus.ui.UserJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevo.wbus.R;
import com.pelbevo.wbus.ui.MainActivity;
import com.zt.publicmodule.core.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import wbus.stub.StubServer;

/** The profile of a logged-in user: nickname, avatar, logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aUserRenamesChangesTheAvatarAndLogsOut() {
        ActivityController<MainActivity> controller = UserJobsTest.mineTab();
        MainActivity main = controller.get();
        // While logged out, clicking the name leads to phone login; after login, the same click
        // opens the profile.
        main.findViewById(R.id.userName).performClick();
        logIn(server, open(main, PhoneLoginActivity.class), UserJobsTest.PHONE);
        back(controller);
        main.findViewById(R.id.userName).performClick();
        UserInfoActivity info = open(main, UserInfoActivity.class);

        info.findViewById(R.id.userinfo_user_name_layout).performClick();
        UserModifyActivity modify = open(info, UserModifyActivity.class);
        ((EditText) modify.findViewById(R.id.modify_input)).setText("小王");
        modify.findViewById(R.id.modify_save).performClick();
        // Saving finishes the screen only after the work it starts completes, so the test polls
        // for that.
        waitFor("the new name", modify::isFinishing);
        // Delivers the modify screen's result code and intent to the profile as if the modify
        // screen had returned to it.
        shadowOf(info).receiveResult(modify.getIntent(), shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("小王", ((TextView) info.findViewById(R.id.userinfo_user_name)).getText().toString());

        info.findViewById(R.id.userinfo_top_layout).performClick();
        AlertDialog choose = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The first item in the chooser must start an image-capture intent.
        shadowOf(choose).clickOnItem(0);
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 40x40 bitmap under "data" is returned as the captured photo.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, photo);
        // The upload is done once the session's avatar path contains "/avatar/".
        waitFor("the upload", () -> UserSession.getInstance().getLoginAccount().getAvatar().contains("/avatar/"));

        info.findViewById(R.id.userinfo_exit).performClick();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(info.isFinishing());
        back(controller);
        // Back on the main screen, the name field shows the logged-out label again.
        assertEquals("未登录", ((TextView) main.findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void aUserWithoutBalanceCancelsTheAccount() {
        ActivityController<MainActivity> controller = UserJobsTest.mineTab();
        MainActivity main = controller.get();
        main.findViewById(R.id.userName).performClick();
        logIn(server, open(main, PhoneLoginActivity.class), UserJobsTest.PHONE);
        back(controller);
        main.findViewById(R.id.userName).performClick();
        UserInfoActivity info = open(main, UserInfoActivity.class);

        info.findViewById(R.id.tv_logout).performClick();
        // An intent with no component is the implicit permission request; it is consumed and
        // polling goes on, so the wait ends only when an explicit activity start is next.
        waitFor("the cancel screen", () -> {
            Intent next = shadowOf(info).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(info).getNextStartedActivity(); // the profile's location permission request
                return false;
            }
            return next != null;
        });
        UnregisterActivity unregister = open(info, UnregisterActivity.class);
        // The user id is saved before cancelling so the later login can be compared with it.
        String cancelled = UserSession.getInstance().getUserId();
        unregister.findViewById(R.id.tv_unregister).performClick();
        // The second button of the confirmation dialog confirms the cancellation.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.tv_btn_2).performClick();
        waitFor("the cancelling", unregister::isFinishing);

        // The cancel screen reports the result code 2013; handing it to the profile makes the
        // profile finish.
        assertEquals(2013, shadowOf(unregister).getResultCode());
        assertFalse(UserSession.getInstance().isLoggedIn());
        shadowOf(info).receiveResult(unregister.getIntent(), 2013, null);
        assertTrue(info.isFinishing());
        // the next new user gets an id of its own, not the cancelled one's
        back(controller);
        main.findViewById(R.id.userName).performClick();
        // A phone number different from UserJobsTest.PHONE, so the server treats this login as a
        // new user.
        logIn(server, open(main, PhoneLoginActivity.class), "13912340002");
        assertNotEquals(cancelled, UserSession.getInstance().getUserId());
    }
}
