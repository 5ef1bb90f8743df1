/*
 * Hosts UserFragment in a plain FragmentActivity and clicks its card entry twice, in separate
 * tests. With NFC hardware and the NFC system feature both switched on, BusCardActivity must
 * start. With the hardware switched off, a toast must appear and no activity may start.
 */
package com.zt.wbus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import com.zt.wbus.R;
import com.zt.wbus.ui.BusCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

/** The user page's bus card entry: it opens the card screen on a device with NFC. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @Test
    public void theCardEntryOpensTheBusCardScreen() {
        // Both the shadow adapter's hardware flag and the package manager's feature are set so
        // that either check the fragment makes finds NFC.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        // Both NFC flags are set before the fragment is attached.
        FragmentActivity host = show();

        host.findViewById(R.id.toCard).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BusCardActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void withoutNfcTheCardEntrySaysSoAndOpensNothing() {
        // Only the hardware flag is cleared here.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        FragmentActivity host = show();

        host.findViewById(R.id.toCard).performClick();

        assertEquals("设备不支持NFC！", ShadowToast.getTextOfLatestToast());
        // Null means no activity was started at all.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private static FragmentActivity show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found as soon as show
        // returns.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new UserFragment()).commitNow();
        return host;
    }
}
