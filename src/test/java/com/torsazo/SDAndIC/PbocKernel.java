/*
 * Stands in for the card kernel's native calls in tests by talking to the tapped card itself
 * through SmartCardUtil's IC handler. Calls are expected in order: pboc_app_init selects an
 * application and resets state; pboc_app_begin_transaction reads its records and balance into a
 * tag map; then pboc_app_continue_transaction, pboc_app_get_info and pboc_app_get_log answer from
 * that map or the card; pboc_app_uninit clears it. Every APDU goes through send(), which keeps
 * only 9000 answers, and collect() flattens BER-TLV answers into the map. Results are byte arrays
 * whose first byte is 0 for success, or a single negative byte as an error code.
 */
package com.torsazo.SDAndIC;

import com.quarotor.pay.pulgin.card.SmartCardTransMgr;
import com.quarotor.pay.pulgin.card.SmartCardUtil;
import com.quarotor.pay.pulgin.dataUtil.ConversionTools;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Test shadow, stand-in for the PBOC kernel (outside native code) that SDAndICLib loads: a
 * contactless read of the tapped bank card over the pay plugin's own card transport (the IsoDep
 * that SmartCardUtil's IC handler holds). It selects the application from the card's payment
 * environment, reads its records and e-cash balance, and hands back what the card answered: track
 * 2, account, PAN sequence number, balance, log, the field 55 of the transaction. Only the native
 * members the app calls.
 */
@Implements(SDAndICLib.class)
public class PbocKernel {
    /**
     * Success status; failures use single bytes: -2 no matching application, -3 no application
     * selected, -5 no track 2 or no card answer, -8 track 2 not read, -12 no such information.
     */
    private static final byte OK = 0;
    /**
     * Hex of the payment environment's name, which pboc_app_init selects first.
     */
    private static final String PPSE = "325041592E5359532E4444463031";

    /** The selected application's AID, and the data objects read from the card (tag in hex to value). */
    private String aid;
    /**
     * Filled by collect(); a later object with the same tag replaces an earlier one.
     */
    private final Map<String, byte[]> data = new HashMap<>();
    /**
     * Kept as given by pboc_app_begin_transaction and pasted unchanged into field 55, so each must
     * already be hex digits.
     */
    private String date, time, amount, type;

    /** One APDU to the tapped card: its data, or null unless it answers 9000. */
    private static byte[] send(String apdu) {
        SmartCardTransMgr card = SmartCardUtil.getICHandler();
        byte[] answer = card == null ? null : card.exchangeAPDU(ConversionTools.stringToByteArr(apdu));
        // Any status word other than 9000 counts as a failure, as does a missing card or an answer
        // under two bytes.
        if (answer == null || answer.length < 2 || answer[answer.length - 2] != (byte) 0x90 || answer[answer.length - 1] != 0) {
            return null;
        }
        // Drops the two status bytes, leaving only the data.
        return Arrays.copyOf(answer, answer.length - 2);
    }

    private static String hex(byte[] b) {
        // Upper case so that tag keys match the literals used with data, such as "9F79".
        return ConversionTools.ByteArrayToString(b, b.length).toUpperCase();
    }

    /** Keeps every primitive data object of a BER-TLV answer, looking into the templates. */
    private void collect(byte[] b, int from, int to) {
        // Stops at the end of the range or at a 00 byte, which is taken as padding after the last
        // object.
        for (int i = from; i < to && b[i] != 0; ) {
            int start = i;
            // Low five bits all set means a multi-byte tag; following bytes join it while their
            // top bit is set, so 9F 79 gives "9F79".
            if ((b[i++] & 0x1F) == 0x1F) {
                while ((b[i++] & 0x80) != 0) {
                }
            }
            String tag = hex(Arrays.copyOfRange(b, start, i));
            int len = b[i++] & 0xFF;
            // Above 0x80, the low seven bits count the big-endian length bytes that follow: 81 90
            // gives 144, 82 01 00 gives 256.
            if (len > 0x80) {
                int n = len & 0x7F;
                for (len = 0; n-- > 0; ) {
                    len = len << 8 | b[i++] & 0xFF;
                }
            }
            // Bit 0x20 marks a constructed template, so its contents are parsed into the same flat
            // map and the template itself is not stored.
            if ((b[start] & 0x20) != 0) {
                collect(b, i, i + len);
            } else {
                data.put(tag, Arrays.copyOfRange(b, i, i + len));
            }
            i += len;
        }
    }

    /**
     * Success layout: status, 2-byte big-endian length, body; a 3-byte body gives 00 00 03
     * followed by the body.
     */
    private static byte[] answer(byte status, byte[] body) {
        byte[] out = new byte[body.length + 3];
        out[0] = status;
        out[1] = (byte) (body.length >> 8);
        out[2] = (byte) body.length;
        System.arraycopy(body, 0, out, 3, body.length);
        return out;
    }

    /** Selects, from the payment environment's directory, the card application matching the AID asked for. */
    @Implementation
    protected byte[] pboc_app_init(byte cardType, byte[] pAID, boolean contactless) {
        // Reset first, so a failed init never leaves an earlier application selected.
        aid = null;
        data.clear();
        // With no AID asked for, wanted is "" and the prefix test below accepts whatever
        // application the directory names.
        String wanted = pAID == null ? "" : hex(pAID);
        byte[] fci = send("00A404000E" + PPSE + "00");
        if (fci != null) {
            collect(fci, 0, fci.length);
            byte[] sfi = data.get("88");
            // P2 is SFI << 3 | 4, reading record 1 of the file named by tag 88, or of file 1 when
            // there is none: SFI 1 gives 0C, SFI 2 gives 14.
            byte[] directory = send(String.format("00B201%02X00", ((sfi == null ? 1 : sfi[0]) << 3) | 4));
            if (directory != null) {
                collect(directory, 0, directory.length);
            }
        }
        byte[] app = data.get("4F");
        // Cleared so that the payment environment's objects do not mix with the application's
        // records.
        data.clear();
        // Prefixes are checked both ways, so a shorter AID on either side still matches; with
        // several directory entries, the last 4F read is the one tried.
        if (app != null && (wanted.startsWith(hex(app)) || hex(app).startsWith(wanted))
                && send(String.format("00A40400%02X", app.length) + hex(app) + "00") != null) {
            aid = hex(app);
        }
        return new byte[]{aid == null ? (byte) -2 : OK};
    }

    @Implementation
    protected byte[] pboc_app_confirm() {
        return new byte[]{aid == null ? (byte) -3 : OK};
    }

    /** Date yyMMdd, time HHmmss, amount (12 digits) and transaction type: reads the application's data. */
    @Implementation
    protected byte[] pboc_app_begin_transaction(byte[] pJournal, byte[] pPoint, byte[] pKey, byte[] authAmount,
                                                byte[] otherAmount, byte[] pDate) {
        // -3 when pboc_app_init has not selected an application.
        if (aid == null) {
            return new byte[]{-3};
        }
        // Field 55 needs date as 6 hex digits, amount as 12 and type as 2; time is only stored.
        date = new String(pJournal);
        time = new String(pPoint);
        amount = new String(pKey);
        type = new String(pDate);
        // Reads records 1, 2, … of file 1 (P2 0C) until one is not answered with 9000.
        for (int record = 1; ; record++) {
            byte[] answer = send(String.format("00B2%02X0C00", record));
            if (answer == null) {
                break;
            }
            collect(answer, 0, answer.length);
        }
        // A missing balance is not an error; get_info type 5 then reports -12.
        byte[] balance = send("80CA9F7900");
        if (balance != null) {
            collect(balance, 0, balance.length);
        }
        // Success only when track 2 (tag 57) was found in the records.
        return new byte[]{data.containsKey("57") ? OK : (byte) -8};
    }

    /** The field 55 of the transaction: application, amount, date, type, currency, terminal random. */
    @Implementation
    protected byte[] pboc_app_continue_transaction(byte[] pIn, long nInLen) {
        // -5 unless a begin transaction read track 2.
        if (!data.containsKey("57")) {
            return new byte[]{-5};
        }
        byte[] random = new byte[4];
        new SecureRandom().nextBytes(random);
        // With a 7-byte AID the field is 9 + 9 + 5 + 3 + 5 + 7 = 38 bytes; aid holds hex, so its
        // byte length is half its text length.
        byte[] field55 = ConversionTools.stringToByteArr(String.format("84%02X", aid.length() / 2) + aid
                + "9F0206" + amount + "9A03" + date + "9C01" + type + "5F2A020156" + "9F3704" + hex(random));
        // status, result type, the field's length (2 bytes), the field
        byte[] out = new byte[field55.length + 4];
        // out[0] (status) and out[1] (result type) stay 0 from array creation; for 38 bytes the
        // length reads 00 26.
        out[2] = (byte) (field55.length >> 8);
        out[3] = (byte) field55.length;
        System.arraycopy(field55, 0, out, 4, field55.length);
        return out;
    }

    /** A data object (by tag), the account, the PAN sequence number or the e-cash balance. */
    @Implementation
    protected byte[] pboc_app_get_info(long nInfoType, long param) {
        byte[] value = null;
        if (nInfoType == 1) {
            // The tag is param in hex, with a leading 0 added to odd lengths: 0x5F34 gives "5F34",
            // 0xA gives "0A".
            String tag = Long.toHexString(param).toUpperCase();
            value = data.get(tag.length() % 2 == 0 ? tag : "0" + tag);
        } else if (nInfoType == 2 && data.containsKey("57")) {
            String pan = hex(data.get("57"));
            // The account is track 2's hex up to the separator D: "1234D5678" gives "1234".
            pan = pan.substring(0, pan.indexOf('D'));
            value = ConversionTools.stringToByteArr(pan);
        } else if (nInfoType == 3) {
            value = data.get("5F34");
        } else if (nInfoType == 5) {
            value = data.get("9F79");
        }
        // -12 for an unknown type or an object that was not read.
        return value == null ? new byte[]{-12} : answer(OK, value);
    }

    /**
     * The e-cash log (short file 11) in the kernel's layout: per record date, time, amount, other
     * amount, country, currency, merchant name (20 bytes), type, counter.
     */
    @Implementation
    protected byte[] pboc_app_get_log() {
        StringBuilder log = new StringBuilder();
        int count = 0;
        // At most 10 records of file 11 (P2 = 11 << 3 | 4 = 5C), stopping at the first one not
        // answered with 9000.
        for (byte[] r; count < 10 && (r = send(String.format("00B2%02X5C00", count + 1))) != null; count++) {
            String record = hex(r);
            // Each record must hold at least 15 bytes; bytes 0–11 go first, bytes 13–14 next and
            // byte 12 after the blank merchant name, 45 bytes per entry in all.
            log.append(record, 0, 24).append("000000000000").append("0156").append(record, 26, 30)
                    .append(String.format("%040d", 0)).append(record, 24, 26).append(String.format("%04X", count + 1));
        }
        // A leading 00 status and one byte with the entry count, so 3 entries give 00 03 and 135
        // bytes of log.
        return ConversionTools.stringToByteArr(String.format("00%02X", count) + log);
    }

    @Implementation
    protected byte[] pboc_app_uninit() {
        // Clears the selection, so later calls fail with -3 or -5 until the next init.
        aid = null;
        data.clear();
        return new byte[]{OK};
    }

    /** A command straight to the card: status, SW1 SW2, the answer's length (2 bytes) and data. */
    @Implementation
    protected static byte[] direct_Command_To_Card(byte bType, byte[] sData, long nSendLen) {
        SmartCardTransMgr card = SmartCardUtil.getICHandler();
        // Sends only the first nSendLen bytes of sData and uses no instance state.
        byte[] answer = card == null ? null : card.exchangeAPDU(Arrays.copyOf(sData, (int) nSendLen));
        // Unlike send(), any status word is passed back; only no card or an answer under two bytes
        // gives -5.
        if (answer == null || answer.length < 2) {
            return new byte[]{-5};
        }
        int len = answer.length - 2;
        // out[0] stays 0 as success; an answer of just 6A 82 gives 00 6A 82 00 00.
        byte[] out = new byte[len + 5];
        out[1] = answer[len];
        out[2] = answer[len + 1];
        out[3] = (byte) (len >> 8);
        out[4] = (byte) len;
        System.arraycopy(answer, 0, out, 5, len);
        return out;
    }
}
