/*
 * Stand-in for the native library TCPSContactlessCard (libTCPSContactlessCard, not part of this
 * tree) behind com.tordevia.nfc.Chip: a Robolectric shadow of Chip that skips loading the library
 * and implements the native methods the cloud pages reach, over the tag's IsoDep (connect,
 * transceive, close). It sends the APDUs it is handed, one after another, and returns what the
 * callers read: status words and response data in hex. A card that does not answer gives the
 * status word 6F00, as IsoDepSession gives it. The command tables (Apdus, ApdusForOut, AKeyApdus)
 * are read field by field, as the library reads them.
 */
package wbus.host;

import android.nfc.tech.IsoDep;

import com.tordevia.cardpay.table.AKeyApdus;
import com.tordevia.cardpay.table.Apdus;
import com.tordevia.cardpay.table.ApdusForOut;
import com.tordevia.nfc.Chip;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@Implements(value = Chip.class, isInAndroidSdk = false)
public class ShadowChip {

    private static final String OK = "9000";
    private static final String NO_ANSWER = "6F00";

    @RealObject
    private Chip chip;

    /** The open card, null while none is open. */
    private IsoDep isoDep;

    /** Instead of System.loadLibrary: this class stands in for the library. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Opens the CPU card of the chip's tag: false when the tag has no ISO-DEP or does not connect. */
    @Implementation
    protected boolean NFC_CPU() {
        try {
            if (isoDep == null) {
                isoDep = IsoDep.get(chip.getTag());
                if (isoDep == null) {
                    return false;
                }
                isoDep.setTimeout(chip.getTimeout());
            }
            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
            return true;
        } catch (IOException e) {
            releaseResource();
            return false;
        }
    }

    @Implementation
    protected void closeChannel() {
        if (isoDep != null) {
            try {
                isoDep.close();
            } catch (IOException e) {
                // already gone
            }
        }
    }

    @Implementation
    protected void releaseResource() {
        closeChannel();
        isoDep = null;
    }

    /**
     * Runs the reading commands in order until one fails: status, and the data of each command
     * that asks for it (flag 1) under its index when the index is one of CLA.
     */
    @Implementation
    protected Object execute_network_APDU(ArrayList<Apdus> list, String[] CLA) {
        HashMap<String, String> result = new HashMap<String, String>();
        List<String> kept = Arrays.asList(CLA);
        String status = OK;
        for (Apdus step : list) {
            byte[] answer = send(field(step, "apdu"));
            status = statusOf(answer);
            if (!OK.equals(status)) {
                break;
            }
            String index = field(step, "index");
            if ("1".equals(field(step, "flag")) && kept.contains(index)) {
                result.put(index, dataOf(answer));
            }
        }
        result.put("status", status);
        return result;
    }

    /**
     * Runs the top-up commands the server sent, one map a command: its status word, its data when
     * its data flag is 01 ("return"), and the command itself under the key ChipRecharge reads back
     * as APDUDATA (a hidden string, empty in this build). Stops after a command whose status word is
     * not the one expected of it.
     */
    @Implementation
    protected Object execute_netWork_ToupApdu(ArrayList<ApdusForOut> apdus) {
        ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
        for (ApdusForOut step : apdus) {
            String command = field(step, "apduData");
            byte[] answer = send(command);
            HashMap<String, String> result = new HashMap<String, String>();
            result.put("status", statusOf(answer));
            result.put("return", "01".equals(field(step, "dataFlag")) ? dataOf(answer) : "");
            result.put("", command);
            results.add(result);
            if (!result.get("status").equalsIgnoreCase(field(step, "retSw"))) {
                break;
            }
        }
        return results;
    }

    /**
     * Runs the commands that read the records: status, and each command's data under its place in
     * the list from "0" (the select first, so the records are "1".."n"); only the status when a
     * command fails, null when the card does not answer.
     */
    @Implementation
    protected Object queryRecord(ArrayList<String> apdus) {
        HashMap<String, String> records = new HashMap<String, String>();
        for (int i = 0; i < apdus.size(); i++) {
            byte[] answer = send(apdus.get(i));
            if (answer == null) {
                return null;
            }
            String status = statusOf(answer);
            if (!OK.equals(status)) {
                records.clear();
                records.put("status", status);
                return records;
            }
            records.put(String.valueOf(i), dataOf(answer));
        }
        records.put("status", OK);
        return records;
    }

    /**
     * The one-key test: for each entry, selects the application and sends the test command; when
     * that gets no answer within the entry's time (seconds), sends the entry's command for a time
     * out instead. 9000, or the first status word that is not 9000.
     */
    @Implementation
    protected Object AkeyTest(ArrayList<AKeyApdus> akeyApdus) {
        for (AKeyApdus test : akeyApdus) {
            String status = statusOf(send(field(test, "apdusxyy")));
            if (!OK.equals(status)) {
                return status;
            }
            long start = System.nanoTime();
            byte[] answer = send(field(test, "apdusxf"));
            if (answer == null || System.nanoTime() - start > Double.parseDouble(field(test, "time")) * 1e9) {
                answer = send(field(test, "timeOverApdusxf"));
            }
            status = statusOf(answer);
            if (!OK.equals(status)) {
                return status;
            }
        }
        return OK;
    }

    private static String field(Object table, String name) {
        return ReflectionHelpers.getField(table, name);
    }

    /** The card's answer to the command (data and status word), null when it gives none. */
    private byte[] send(String command) {
        if (isoDep == null) {
            return null;
        }
        try {
            byte[] answer = isoDep.transceive(toBytes(command));
            return answer != null && answer.length >= 2 ? answer : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static String statusOf(byte[] answer) {
        return answer == null ? NO_ANSWER : toHex(answer, answer.length - 2, 2);
    }

    private static String dataOf(byte[] answer) {
        return toHex(answer, 0, answer.length - 2);
    }

    static byte[] toBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    static String toHex(byte[] bytes, int from, int length) {
        StringBuilder hex = new StringBuilder();
        for (int i = from; i < from + length; i++) {
            hex.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return hex.toString();
    }
}
