/*
 * Robolectric tests that run the main screen, the splash and the notice list against a stub
 * server, which is started before each test and stopped after it. Each test finds a news row, the
 * home ad or a notice, clicks it, and uses assertOpensPage to check that ActionDetailActivity
 * starts with the expected title and a page URL on the server. Lists that load in the background
 * are polled with waitFor until they fill.
 */
package com.zt.wbus.fragment;

import static com.zt.wbus.ui.UserJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.pelbevo.wbus.R;
import com.pelbevo.wbus.ui.MainActivity;
import com.pelbevo.wbus.ui.WelcomeActivity;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.wbus.ui.ActionDetailActivity;
import com.zt.wbus.ui.NoticeActivity;
import com.zt.wbus.wiget.HeadAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import wbus.stub.StubServer;

/** The news tab, the home ad and the message centre, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /**
     * Holds a fresh server for each test; assertOpensPage builds the expected page URL from its
     * address.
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

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs 500 ms of simulated main-looper time so work posted during startup finishes before
        // the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Only the most recently shown dialog is dismissed; an earlier one would stay open.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        return main;
    }

    private void assertOpensPage(android.app.Activity from, String title, String page) {
        // getNextStartedActivity removes the intent it returns, so this checks the first activity
        // started since the last call.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ActionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("titleName"));
        // The expected URL is the server address followed by the page path, e.g. the address plus
        // "/page/M5.html".
        assertEquals(server.address() + page, next.getStringExtra("actionUrl"));
        // Building the detail activity from the intent shows that it starts with these extras
        // without throwing.
        Robolectric.buildActivity(ActionDetailActivity.class, next).setup();
    }

    /** A notice brought to the open app shows the news tab, not just its button. */
    @Test
    public void aNoticeBroughtToTheAppShowsTheNewsTab() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // newIntent delivers the intent to the activity that is already running instead of
        // creating a second one.
        controller.newIntent(new Intent().putExtra("flag", "notice"));
        shadowOf(Looper.getMainLooper()).idle();
        View news = controller.get().findViewById(R.id.rv_information);
        // isShown is true only if the view and all of its ancestors are visible, so a list that
        // exists but is hidden fails.
        assertTrue(news != null && news.isShown());
    }

    @Test
    public void theNewsTabListsTheNewsAndOpensOne() {
        MainActivity main = main();
        main.findViewById(R.id.btn_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_information);
        // Polls until the adapter holds exactly the two news items the stub serves.
        waitFor("the news", () -> list.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The row for position 1, the second item, is created and bound by hand, and clicking its
        // view is what starts the page.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.performClick();
        assertOpensPage(main, "资讯详情", "/page/M5.html");
    }

    @Test
    public void theHomeAdFetchedAtTheSplashOpensItsPage() {
        // Sets the session flags the splash reads; the wait below holds until the splash has
        // started its next activity, and only then is the main screen built.
        UserSession.getInstance().setShowAgreement(true);
        UserSession.getInstance().setNewUser(false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the splash", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity main = main();
        HeadAdView ad = (HeadAdView) main.findViewById(R.id.adView);
        // The ad view's first child is the flipper, and it must hold exactly one ad.
        ViewFlipper flipper = (ViewFlipper) ad.getChildAt(0);
        assertEquals(1, flipper.getChildCount());
        flipper.performClick();
        assertOpensPage(main, "12路临时改道", "/page/M3.html");
    }

    @Test
    public void theMessageCentreListsTheNoticesAndOpensOne() {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.notice_listview);
        // The count includes header views, so more than two means the notices have arrived
        // alongside any headers.
        waitFor("the notices", () -> list.getAdapter().getCount() > 2);
        // Position of the first real notice, after the headers; with one header it is 1, and that
        // value is also passed as the id.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        assertOpensPage(notices, "积分签到上线", "/page/102.html");
    }
}
