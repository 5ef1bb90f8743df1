/*
 * Stand-in for a cloud (CPU) transit card held to the phone: a Robolectric shadow of IsoDep that
 * answers, from a small state, the APDUs the cloud pages send through their chip (ShadowChip).
 * The state: the card number (in the basic data file, SFI 15, bytes 10-19), the purse balance in
 * fen, the transaction records (SFI 18, ten 23-byte records, newest first: counter, overdraft,
 * amount, type, terminal, date, time) and the counters of loads and purchases. It selects the purse
 * application (3F01), reads binary and records, gets the balance, and loads: initialize for load
 * takes the amount and terminal the cloud service's top-up step sends, credit for load adds that
 * amount once its MAC2 matches. The card's DES MACs (MAC1, MAC2, TAC) are stood in for by the
 * first four bytes of MD5 over the same fields, with the load's random number and counter first.
 * A test or a try registers it with @Config(shadows = CloudCard.class), issues a card and hands
 * tag() to a page as NFC foreground dispatch does.
 */
package wbus.host;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedList;

@Implements(IsoDep.class)
public class CloudCard extends ShadowBasicTagTechnology {

    private static final int RECORDS = 10;
    private static final int RECORD_SIZE = 23;
    private static final SecureRandom random = new SecureRandom();

    private static String number = "";
    private static int balance;
    private static int loads;
    private static int purchases;
    private static final LinkedList<String> records = new LinkedList<String>();
    private static boolean purseSelected;
    /** The load initialized and not yet credited (random, counter, amount, terminal in hex), or null. */
    private static String[] load;

    /** A new card: its number (up to 20 digits, right-aligned in its ten bytes) and balance in fen, no records. */
    public static synchronized void issue(String cardNumber, int fen) {
        number = String.format("%20s", cardNumber).replace(' ', '0');
        balance = fen;
        loads = 0;
        purchases = 0;
        records.clear();
        purseSelected = false;
        load = null;
    }

    /** A purchase made with the card on a reader elsewhere: the balance falls and a record of type 06 is written. */
    public static synchronized void purchase(int fen, String terminal, String dateTime) {
        if (fen > balance) {
            throw new IllegalArgumentException("balance too low");
        }
        balance -= fen;
        purchases++;
        record(purchases, fen, "06", terminal, dateTime);
    }

    public static synchronized int balance() {
        return balance;
    }

    /** The tag the phone finds when the card is held to it: NFC-A (a CPU card, SAK 20) with ISO-DEP. */
    public static synchronized Tag tag() {
        Bundle nfcA = new Bundle();
        nfcA.putShort(NfcA.EXTRA_SAK, (short) 0x20);
        nfcA.putByteArray(NfcA.EXTRA_ATQA, new byte[] {0x04, 0x00});
        byte[] id = Arrays.copyOfRange(ShadowChip.toBytes(number), 6, 10);
        return Tag.createMockTag(id, new int[] {TagTechnology.NFC_A, TagTechnology.ISO_DEP},
                new Bundle[] {nfcA, new Bundle()}, 0L);
    }

    /**
     * Unlike IsoDep, the timeout is ignored: the answers come straight from this class, so a
     * transceive never waits for a card.
     */
    @Implementation
    protected void setTimeout(int timeout) {
    }

    @Implementation
    protected byte[] transceive(byte[] apdu) {
        if (!isConnected()) {
            throw new IllegalStateException("Call connect() first!");
        }
        // Unlike IsoDep, which talks to the tag it was got for, every IsoDep answers from the one
        // card state that issue() last set.
        synchronized (CloudCard.class) {
            return answer(ShadowChip.toHex(apdu, 0, apdu.length));
        }
    }

    private static byte[] answer(String apdu) {
        String header = apdu.substring(0, 8);
        int p1 = Integer.parseInt(apdu.substring(4, 6), 16);
        int p2 = Integer.parseInt(apdu.substring(6, 8), 16);
        int lc = apdu.length() > 10 ? Integer.parseInt(apdu.substring(8, 10), 16) : 0;
        String data = apdu.substring(Math.min(apdu.length(), 10), Math.min(apdu.length(), 10 + 2 * lc));
        int le = apdu.length() == 10 ? Integer.parseInt(apdu.substring(8, 10), 16) : 0;
        if (header.startsWith("00A4")) {
            purseSelected = p1 == 0 && data.equals("3F01");
            load = null;
            return purseSelected || p1 == 0 && data.equals("3F00") ? reply("", "9000") : reply("", "6A82");
        }
        if (!purseSelected) {
            return reply("", "6985");
        }
        if (header.startsWith("00B0") && p1 == 0x95) {
            String file = "00000000000000000000" + number + "000000000000000000000000";
            return p2 + le > file.length() / 2 ? reply("", "6B00")
                    : reply(file.substring(2 * p2, 2 * (p2 + (le == 0 ? file.length() / 2 - p2 : le))), "9000");
        }
        if (header.startsWith("00B2") && p2 == (0x18 << 3 | 4)) {
            if (p1 < 1 || p1 > RECORDS) {
                return reply("", "6A83");
            }
            return reply(p1 <= records.size() ? records.get(p1 - 1) : zeros(RECORD_SIZE), "9000");
        }
        if (header.equals("805C0002")) {
            return reply(String.format("%08X", balance), "9000");
        }
        if (header.equals("80500002") && lc == 11) {
            String amount = data.substring(2, 10);
            String terminal = data.substring(10, 22);
            String challenge = String.format("%08X", random.nextInt());
            String counter = String.format("%04X", loads);
            String old = String.format("%08X", balance);
            load = new String[] {challenge, counter, amount, terminal};
            return reply(old + counter + "0100" + challenge + mac(challenge + counter + old + amount + "02" + terminal), "9000");
        }
        if (header.equals("80520000") && lc == 11) {
            String[] pending = load;
            load = null;
            if (pending == null) {
                return reply("", "6901");
            }
            String dateTime = data.substring(0, 14);
            if (!data.substring(14, 22).equals(mac(pending[0] + pending[1] + pending[2] + "02" + pending[3] + dateTime))) {
                return reply("", "9302");
            }
            int amount = Integer.parseInt(pending[2], 16);
            balance += amount;
            loads++;
            record(loads, amount, "02", pending[3], dateTime);
            return reply(mac(pending[0] + pending[1] + pending[2] + "02" + pending[3] + dateTime + String.format("%08X", balance)), "9000");
        }
        return reply("", "6D00");
    }

    /** Writes a record in front of the others; the oldest beyond ten is overwritten. */
    private static void record(int counter, int fen, String type, String terminal, String dateTime) {
        records.addFirst(String.format("%04X", counter) + "000000" + String.format("%08X", fen) + type
                + String.format("%12s", terminal).replace(' ', '0') + dateTime);
        if (records.size() > RECORDS) {
            records.removeLast();
        }
    }

    private static String zeros(int bytes) {
        return String.format("%0" + 2 * bytes + "d", 0);
    }

    private static byte[] reply(String data, String status) {
        return ShadowChip.toBytes(data + status);
    }

    /** Stands in for the card's DES MAC: the first four bytes of MD5 over the fields. */
    static String mac(String hex) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(ShadowChip.toBytes(hex));
            return ShadowChip.toHex(digest, 0, 4);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
