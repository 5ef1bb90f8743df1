package com.zt.publicmodule.core.card;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Parcelable;

import com.zt.publicmodule.core.nfc.CardInfo;
import com.zt.publicmodule.core.nfc.CardReader;
import com.zt.publicmodule.core.nfc.IsoDepSession;

/**
 * Reads a bus card from an NFC tag through core.nfc (IsoDepSession, CardReader), with the
 * foreground-dispatch filters for ISO-DEP tags.
 */
public class NfcCardReader {

    public static final IntentFilter[] FILTERS = {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};
    public static final String[][] TECH_LISTS = {{IsoDep.class.getName()}};

    /** The card on the tag, or null when the tag is no ISO-DEP card or a part of it can't be read. */
    public static CardInfo readCard(Parcelable parcelable) {
        if (!(parcelable instanceof Tag)) {
            return null;
        }
        IsoDep isoDep = IsoDep.get((Tag) parcelable);
        if (isoDep == null) {
            return null;
        }
        IsoDepSession session = new IsoDepSession(isoDep);
        try {
            session.connect();
            CardInfo info = new CardReader(session).readCard();
            return info.isValid() ? info : null;
        } catch (Exception e) {
            return null;
        } finally {
            session.close();
        }
    }
}
