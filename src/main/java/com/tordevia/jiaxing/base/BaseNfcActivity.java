/*
 * Routes NFC tags to whichever activity extends this one while it is in front. onStart gets the
 * adapter and builds a PendingIntent that reopens this same class with SINGLE_TOP, so a tag
 * arrives through onNewIntent and no new copy is created. onResume then turns on foreground
 * dispatch. Because onStart runs before onResume, the adapter is set before it is used.
 */
package com.tordevia.jiaxing.base;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

public class BaseNfcActivity extends BaseActivity{
	
	protected PendingIntent pendingIntent;
	protected NfcAdapter nfcAdapter;
	protected static IntentFilter[] intentFilters;
	protected static String[][] techLists;
	
	@Override
	protected void onNewIntent(Intent intent) {
		Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
	}
	
	@Override
	protected void onResume() {
		try {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		pendingIntent = PendingIntent.getActivity(this,
	      0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		try {
			// Passes the launching intent through the same path, so a tag that started the
			// activity is handled like one found later.
			onNewIntent(getIntent());
		} catch (Exception e) {
		}
		super.onStart();
		
	}
}
