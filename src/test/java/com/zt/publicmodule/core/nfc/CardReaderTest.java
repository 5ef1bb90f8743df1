/*
 * Robolectric tests that read a transit card through NfcCommands.readCardFromTag while a shadow of
 * IsoDep answers each APDU from static state. The shadow tracks the selected file and whether the
 * PIN matched, so the reader must select files and verify before protected reads succeed. Each
 * test resets that state, changes one field (record count, PIN or balance), and checks the
 * CardInfo that comes back, or null.
 */
package com.zt.publicmodule.core.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/** Reads a transit card through NfcCommands / CardReader / IsoDepSession against a stand-in card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardReaderTest.StandInCard.class)
public class CardReaderTest {

    /** A card that answers the APDUs of the reader: a master file and a purse directory behind a PIN. */
    @Implements(IsoDep.class)
    public static class StandInCard {
        /**
         * Static, so a test can change the card before a read without reaching the shadow
         * instance.
         */
        static byte[] balance;
        static byte[] pin;
        static String selected = "";
        static boolean verified;
        static int records;

        /** Back to a card holding 1234 cents and ten records that takes the reader's PIN. */
        public static void reset() {
            balance = new byte[] {0x00, 0x00, 0x04, (byte) 0xD2};
            pin = new byte[] {0x12, 0x34, 0x56};
            records = 10;
        }

        @Implementation
        protected void setTimeout(int timeout) {
        }

        @Implementation
        protected byte[] transceive(byte[] apdu) {
            // The second byte chooses the reply; most branches also check the selected file or the
            // PIN match.
            int ins = apdu[1] & 0xFF;
            if (ins == 0xA4) {
                // The selected file is the hex of the data bytes, whose count is the fifth byte;
                // each select clears the PIN match, so protected reads need a fresh verify.
                selected = CardCodec.bytesRangeToHex(apdu, 5, apdu[4]);
                verified = false;
                return ok(new byte[0]);
            }
            if (ins == 0x20) {
                verified = Arrays.equals(Arrays.copyOfRange(apdu, 5, 5 + apdu[4]), pin);
                return verified ? ok(new byte[0]) : new byte[] {0x63, (byte) 0xC0};
            }
            if (ins == 0x5C && selected.equals("1001")) {
                return ok(balance);
            }
            // The low five bits of the third byte name the file for binary reads.
            int sfi = apdu[2] & 0x1F;
            if (ins == 0xB0 && selected.equals("3F00") && sfi == 5) {
                byte[] f = new byte[27];
                System.arraycopy(bcd("20301231"), 0, f, 16, 4);
                System.arraycopy(bcd("20200101"), 0, f, 20, 4);
                return ok(f);
            }
            if (ins == 0xB0 && selected.equals("3F00") && sfi == 10) {
                byte[] f = new byte[32];
                // These five bytes come back as the card serial "0102030405".
                System.arraycopy(bcd("0102030405"), 0, f, 0, 5);
                return ok(f);
            }
            if (ins == 0xB0 && verified && (apdu[2] & 0x1F) == 21) {
                byte[] f = new byte[31];
                System.arraycopy(bcd("3140000012345678"), 0, f, 12, 8);
                f[30] = 7;
                return ok(f);
            }
            // The fourth byte's top five bits must name file 24, and the third byte is the record
            // number; numbers past records fall through, so with records = 3 the read ends after
            // three.
            if (ins == 0xB2 && verified && (apdu[3] & 0xFF) >> 3 == 24 && apdu[2] <= records) {
                byte[] r = new byte[23];
                r[8] = (byte) (apdu[2] * 10);                        // amount in cents
                r[9] = (byte) (apdu[2] == 1 ? 2 : 6);                 // first record is a top-up
                // The record number fills the day digits, so record 10 carries day 10, as in the
                // last record's expected text.
                System.arraycopy(bcd(String.format("202401%02d083000", apdu[2])), 0, r, 16, 7);
                return ok(r);
            }
            // Every unmatched command gets this status, which ends the reader's record loop.
            return new byte[] {0x6A, (byte) 0x82};
        }

        static byte[] ok(byte[] data) {
            // copyOf pads two zero bytes, and the first becomes 0x90, so each reply ends 0x90
            // 0x00.
            byte[] out = Arrays.copyOf(data, data.length + 2);
            out[data.length] = (byte) 0x90;
            return out;
        }

        static byte[] bcd(String hex) {
            // Two hex characters make one byte: "0102030405" becomes 01 02 03 04 05.
            byte[] b = new byte[hex.length() / 2];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return b;
        }
    }

    private Tag tag;

    @Before
    public void setUp() {
        // Tests change the balance, PIN and record count, so these go back to their defaults
        // before each test.
        StandInCard.reset();
        tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L);
    }

    @Test
    public void readsNumberBalanceAndTenRecords() {
        CardInfo card = NfcCommands.readCardFromTag(tag);
        assertNotNull(card);
        assertEquals("0102030405", card.getCardSerial());
        assertEquals(Integer.valueOf(1234), card.getBalance());
        assertEquals(10, card.getRecords().size());
        assertEquals(Integer.valueOf(10), card.getRecords().get(0).getAmount());
        // Record 1 holds 1 × 10 = 10 cents and type 2, shown as a top-up of +0.10.
        assertEquals("充值 +0.10 元  2024年01月01日 08:30:00", card.getRecords().get(0).toString());
        // Record 10 holds 100 cents and type 6, shown as spending of -1.00.
        assertEquals("消费 -1.00 元  2024年01月10日 08:30:00", card.getRecords().get(9).toString());
    }

    @Test
    public void aCardWithFewerThanTenRecordsIsRead() {
        StandInCard.records = 3;
        assertEquals(3, NfcCommands.readCardFromTag(tag).getRecords().size());
    }

    @Test
    public void aCardThatRefusesThePinIsNotReported() {
        // The verify fails, so the reader returns null rather than a partial card.
        StandInCard.pin = new byte[] {9, 9, 9};
        assertNull(NfcCommands.readCardFromTag(tag));
    }

    @Test
    public void aBalanceWithItsSignBitSetIsReadAsPositive() {
        StandInCard.balance = new byte[] {(byte) 0x80, 0x00, 0x00, 0x64};
        // 100 is the last byte 0x64 alone, so the set top bit of the first byte adds nothing.
        assertEquals(Integer.valueOf(100), NfcCommands.readCardFromTag(tag).getBalance());
    }
}
