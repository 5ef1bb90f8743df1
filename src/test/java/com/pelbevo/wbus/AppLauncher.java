/*
 * Walks the app as a user would, with a StubServer answering, and moves Robolectric's main looper
 * forward by fixed amounts between steps. Each screen is built from the intent the previous screen
 * started: the splash leads to MainActivity, the take-bus button leads to the pay login, and the
 * login leads to the ride screen. Every screen passes through show, which prints its text views
 * through print and draws its decor view into a PNG. Nothing is asserted, so a screen that goes
 * missing shows only as "nothing" in the printout or as an exception.
 */
package com.pelbevo.wbus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevo.wbus.ui.MainActivity;
import com.pelbevo.wbus.ui.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import wbus.stub.StubServer;

/**
 * The start: the host creates the app, opens the launcher (WelcomeActivity) and lets it lead on
 * as it does for a user, then taps each tab of MainActivity. It prints what each screen shows and
 * saves a screenshot of each under target/screens. Run it with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * One server for the run, started before start() and stopped after it.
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

    @Test
    public void start() throws Exception {
        // The crash reporter ends the process on any thread's exception: print it instead
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("Exception in " + thread.getName());
            e.printStackTrace(System.out);
        });
        // setup() takes the activity through create, start and resume before the first idle.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(500);
        show("1-welcome-guide", welcome);
        // When a consent dialog is showing it is accepted so the guide can go on; otherwise this
        // step is skipped.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.btn_confirm).performClick();
            System.out.println("(privacy terms accepted)");
        }
        // start3_03 is clicked only when shown, so a run without the guide goes straight on to
        // waiting.
        View enter = welcome.findViewById(R.id.start3_03);
        if (enter != null && enter.isShown()) {
            enter.performClick();
        }
        idle(1000);
        show("2-welcome-ad", welcome);
        // Four more seconds of looper time let the splash start its next activity.
        idle(4000);

        // getNextStartedActivity removes the intent it returns; when it is null, MainActivity is
        // built without the splash's intent.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println("\nThe splash leads on to " + (next == null ? "nothing" : next.getComponent().getClassName()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(2000);
        // A dialog open on MainActivity is printed and then dismissed so the screenshot shows the
        // home screen itself.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("\nA dialog is open on MainActivity:");
            print(dialog.getWindow().getDecorView(), "  ");
            dialog.dismiss();
        }
        show("3-main-home", main);
        // tabs and names pair up by index; each tab is clicked, given 1.5 s, then captured.
        int[] tabs = {R.id.btn_news, R.id.btn_mine, R.id.btn_home_page};
        String[] names = {"4-main-news", "5-main-mine", "6-main-home-again"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle(1500);
            show(names[i], main);
        }
        // The cloud and take-bus buttons are clicked only to learn which activity they start; the
        // take-bus intent alone is built on, as the login.
        main.findViewById(R.id.btn_cloud_recharge).performClick();
        Intent cloud = shadowOf(main).getNextStartedActivity();
        System.out.println("\nThe cloud button opens " + (cloud == null ? "nothing" : cloud.getComponent().getClassName()));
        main.findViewById(R.id.btn_take_bus).performClick();
        Intent takeBus = shadowOf(main).getNextStartedActivity();
        System.out.println("The take-bus button opens " + (takeBus == null ? "nothing" : takeBus.getComponent().getClassName()));

        // sign in there as a user does (the stand-in server answers the SMS code), then ride
        Activity login = Robolectric.buildActivity(com.zt.paymodule.activity.PayLoginActivity.class, takeBus).setup().get();
        // This field fills in once the server answers the get-code request.
        TextView code = login.findViewById(com.zt.paymodule.R.id.pay_login_code);
        ((TextView) login.findViewById(com.zt.paymodule.R.id.pay_login_phone)).setText("13800138000");
        login.findViewById(com.zt.paymodule.R.id.pay_login_get_code).performClick();
        // Waits on the field's length rather than a fixed time, since the answer arrives from
        // another thread.
        await(() -> code.length() > 0);
        show("7-pay-login", login);
        login.findViewById(com.zt.paymodule.R.id.pay_login_submit).performClick();
        // Sign-in finishes asynchronously; UserSession reports it once done.
        await(() -> com.zt.publicmodule.core.util.UserSession.getInstance().isLoggedIn());
        idle(1000);
        Intent afterLogin;
        // Started intents with no component are skipped until an activity intent turns up or none
        // are left.
        do {
            afterLogin = shadowOf(login).getNextStartedActivity();
        } while (afterLogin != null && afterLogin.getComponent() == null);
        System.out.println("\nSigned in, the login opens " + (afterLogin == null ? "nothing" : afterLogin.getComponent().getClassName()));
        Activity ride = Robolectric.buildActivity(com.zt.paymodule.activity.TakeBusNewActivity.class, afterLogin).setup().get();
        TextView state = ride.findViewById(com.zt.paymodule.R.id.take_bus_state);
        // The ride screen fills take_bus_state once its first answer arrives.
        await(() -> state.length() > 0);
        show("8-take-bus-first-use", ride);
        // The error button on the first-use state opens the ride card, after which the QR image is
        // awaited.
        ride.findViewById(com.zt.paymodule.R.id.take_bus_error_button).performClick();
        android.widget.ImageView qrCode = ride.findViewById(com.zt.paymodule.R.id.take_bus_qrcode);
        await(() -> qrCode.isShown() && qrCode.getDrawable() != null);
        show("9-take-bus-qrcode", ride);
    }

    /** Idles the main looper while the network answers, until done (10 s at most). */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 20 ms real sleep plus 100 ms of looper time. It returns quietly if
        // the condition never holds, leaving later steps to see the unfinished screen.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(100);
        }
    }

    private static void idle(long millis) {
        // idleFor moves the looper's clock forward and runs whatever falls due without real
        // waiting, so delayed posts such as countdowns advance by this amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void show(String name, Activity activity) throws Exception {
        // The decor view covers the activity's own window; dialogs draw in windows of their own
        // and are not in it.
        View root = activity.getWindow().getDecorView();
        System.out.println("\n== " + name + ": " + activity.getClass().getSimpleName());
        print(root, "  ");
        // A view that was never laid out has zero size, and the floor of 1 keeps createBitmap from
        // throwing, giving a 1x1 image instead.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The visible views that carry text, one a line. */
    private static void print(View view, String indent) {
        // isShown is false under any hidden parent too, so returning here skips the whole hidden
        // subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty text with a hint prints the hint in parentheses; an empty text with no hint
            // prints nothing.
            if (text.length() > 0 || hint != null) {
                // A view with no id prints an empty name; otherwise getResourceEntryName gives the
                // id's name without its package or type.
                String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
                System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": "
                        + (text.length() > 0 ? text : "(" + hint + ")"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the same indent, so the output is a flat list in tree order.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
