/*
 * Builds BusCardActivity and checks that it enabled NFC foreground dispatch with
 * NfcCommands.techLists. It then acts as the system by filling a mock tag into the intent saved in
 * the dispatch PendingIntent and delivering it with newIntent. The card's replies come from the
 * CardReaderTest.StandInCard shadow, and the test checks the toast, the number, the balance, the
 * record list and the first press of back.
 */
package com.zt.wbus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zt.publicmodule.core.nfc.CardReaderTest;
import com.zt.publicmodule.core.nfc.NfcCommands;
import com.zt.wbus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

/** The bus card screen reads a card handed over by NFC foreground dispatch and shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardReaderTest.StandInCard.class)
public class BusCardActivityTest {

    @Before
    public void setUp() {
        CardReaderTest.StandInCard.reset();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    @Test
    public void aDispatchedTagShowsTheCardsNumberBalanceAndRecords() {
        ActivityController<BusCardActivity> controller = Robolectric.buildActivity(BusCardActivity.class).setup();
        BusCardActivity activity = controller.get();

        // while in front, the screen asks for ISO-DEP tags; the system fills the tag into its intent
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(activity));
        // The adapter records which activity enabled foreground dispatch; it must be this one.
        assertSame(activity, nfc.getEnabledActivity());
        // assertSame requires the very same array object, not just equal contents.
        assertSame(NfcCommands.techLists, nfc.getTechLists());
        // Copies the intent wrapped by the PendingIntent the activity gave to the adapter, so the
        // original saved intent is not changed.
        Intent intent = new Intent(shadowOf(nfc.getIntent()).getSavedIntent());
        byte[] id = {1, 2, 3, 4};
        // One technology entry with one empty extras bundle, so the two arrays have the matching
        // lengths createMockTag needs.
        Tag tag = Tag.createMockTag(id, new int[] {3}, new Bundle[] {new Bundle()}, 0L);
        Intent found = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, id);
        // fillIn with flags 0 copies only fields the target lacks, such as the action, and merges
        // the tag and id extras; the target's own component is kept.
        intent.fillIn(found, 0);
        controller.newIntent(intent);

        assertEquals("读取卡片信息成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_has_data_layout).getVisibility());
        assertEquals("卡号：3140000012345678", text(activity.findViewById(R.id.card_id)));
        assertEquals("12.34", text(activity.findViewById(R.id.card_balance)));
        ListView list = (ListView) activity.findViewById(R.id.card_listview);
        assertEquals(10, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("2024-01-01    08:30:00", text(first.findViewById(R.id.card_use_date)));
        assertEquals("0.10元", text(first.findViewById(R.id.card_use_price)));

        // back first leaves the card for the prompt, and only then closes the screen
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_nohas_data_layout).getVisibility());
        // After the first back the activity must still be running.
        assertFalse(activity.isFinishing());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
