/*
 * Plays a contactless card to the system's tag service inside the app's own process. The Tag that
 * getTag builds points back at this object, so every transceive the app makes lands in exchange.
 * exchange hands raw M1 frames to the block store, and hex APDUs to the bus or PBOC branch picked
 * by the last select. Unlike a real card, its MACs, its cryptograms and its key diversification
 * use truncated HMAC-SHA256 and SHA-256, not the block-cipher schemes PBOC defines, so its proofs
 * check only against loadMac2, mac and diversify here. Presence in the field is a single static
 * slot, not radio contact.
 */
package com.dalsanex.buscard.cardsim;

import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for an NFC card (a device): the tag service behind android.nfc.Tag, answering the
 * reader's commands from the card's own data. A CPU bus card answers ISO 7816 APDUs (select,
 * balance, public-info file, PIN, initialize-for-load, credit-for-load with MAC2 check,
 * transaction proof); a PBOC bank card answers its payment environment and application, the
 * e-cash balance, track 2 and the e-cash log; an M1 card answers
 * MIFARE Classic key-A authentication, block read and write. One card is in the phone's field at a
 * time: tapping a card takes the one before out of the field, and a card out of the field can't be
 * connected and its commands fail with tag lost.
 */
public class NfcCardStandIn extends INfcTag.Stub {

    /** android.nfc.tech.TagTechnology codes */
    private static final int NFC_A = 1;
    private static final int ISO_DEP = 3;
    private static final int MIFARE_CLASSIC = 8;

    private static final String AID_BUS = "A00000000386980701";
    private static final String AID_PBOC = "A000000333010101";
    /** The payment system environment, "2PAY.SYS.DDF01", selected by a select with no name. */
    private static final String PPSE = "325041592E5359532E4444463031";
    /** The debit application's data object lists: TTQ, amounts, country, TVR, currency, date, type, unpredictable number */
    private static final String PBOC_PDOL = "9F66049F02069F03069F1A0295055F2A029A039C019F3704";
    private static final String PBOC_CDOL1 = "9F02069F03069F1A0295055F2A029A039C019F37049F21039F4E14";
    private static final String PBOC_CDOL2 = "8A029F02069F03069F1A0295055F2A029A039C019F3704";
    /** The issuer's master key, from which each bank card's cryptogram key is diversified by its number. */
    private static final String PBOC_ISSUER_KEY = "PBOC issuer";

    /** The card in the phone's field, the last one tapped. */
    private static NfcCardStandIn inField;

    private final byte[] uid;
    private final boolean m1;

    // CPU card
    private final Map<String, Boolean> apps = new HashMap<>();
    private String selected;
    private String publicInfo;
    private String pin;
    private byte[] loadKey;
    private int balance;
    private int seq;
    private final Map<Integer, String> proofs = new HashMap<>();
    private byte[] pendingLoad;
    private String pan;
    private final java.util.List<String> log = new java.util.ArrayList<>();
    /** e-cash balance limit (9F77), in fen, and the application transaction counter */
    private int ecashLimit = 100000;
    private int atc;

    // M1 card
    private byte[][] blocks;
    private byte[] keyA;
    private int authSector = -1;

    private NfcCardStandIn(byte[] uid, boolean m1) {
        this.uid = uid;
        this.m1 = m1;
    }

    /**
     * A CPU bus card with the transport application.
     *
     * @param publicInfo file 0x15, 30 bytes in hex
     * @param balance    purse balance in fen
     * @param loadKey    the card's load key, as issued
     */
    public static NfcCardStandIn busCard(String publicInfo, int balance, byte[] loadKey) {
        NfcCardStandIn card = new NfcCardStandIn(hex(publicInfo.substring(32, 40)), false);
        card.apps.put(AID_BUS, true);
        card.publicInfo = publicInfo;
        card.balance = balance;
        card.loadKey = loadKey;
        card.pin = "1234";
        return card;
    }

    /**
     * A PBOC bank card: its payment system environment and debit application, the e-cash balance
     * (fen) and the account number; none of the transport applications.
     */
    public static NfcCardStandIn bankCard(String pan, int balance) {
        NfcCardStandIn card = new NfcCardStandIn(hex("08" + pan.substring(pan.length() - 6)), false);
        card.apps.put(PPSE, true);
        card.apps.put(AID_PBOC, true);
        card.pan = pan;
        card.balance = balance;
        return card;
    }

    /** Adds an e-cash log record: time yyMMddHHmmss, amount in fen, top-up or purchase. */
    public void addLog(String time, int fen, boolean topUp) {
        log.add(time + String.format("%012d", fen) + (topUp ? "63" : "00") + "0156");
    }

    /** An M1 card of 16 sectors, all blocks empty, opened by key A. */
    public static NfcCardStandIn m1Card(byte[] uid, byte[] keyA) {
        NfcCardStandIn card = new NfcCardStandIn(uid, true);
        card.blocks = new byte[64][16];
        card.keyA = keyA;
        return card;
    }

    /** Taps the card: it is now the card in the field, and the tag the system hands the app in NfcAdapter.EXTRA_TAG. */
    public Tag getTag() {
        inField = this;
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) (m1 ? 0x08 : 0x20));
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        Tag tag;
        if (m1) {
            tag = new Tag(uid, new int[]{NFC_A, MIFARE_CLASSIC}, new Bundle[]{nfcA, new Bundle()}, 1, 1L, this);
            tag.setConnectedTechnology(MIFARE_CLASSIC);
        } else {
            tag = new Tag(uid, new int[]{NFC_A, ISO_DEP}, new Bundle[]{nfcA, new Bundle()}, 1, 1L, this);
            tag.setConnectedTechnology(ISO_DEP);
        }
        return tag;
    }

    public int getBalance() {
        return balance;
    }

    /** One command APDU (or raw M1 frame) and its answer. */
    public byte[] exchange(byte[] cmd) {
        return m1 ? mifare(cmd) : apdu(bytesToHex(cmd));
    }

    private byte[] apdu(String c) {
        String head = c.substring(0, Math.min(8, c.length()));
        if (head.startsWith("00A404")) {
            int lc = Integer.parseInt(c.substring(8, 10), 16);
            String aid = lc == 0 ? PPSE : c.substring(10, 10 + lc * 2);
            if (!apps.containsKey(aid)) {
                return hex("6A82");
            }
            selected = aid;
            if (AID_PBOC.equals(aid)) {
                return pbocFci();
            }
            if (PPSE.equals(aid)) {
                // FCI: DF name, then the directory's short file identifier 1 (tag 88)
                return hex("6F1584" + "0E" + PPSE + "A503880101" + "9000");
            }
            return hex("6F" + String.format("%02X", aid.length() / 2 + 2) + "84" + String.format("%02X", aid.length() / 2) + aid + "9000");
        }
        if (selected == null) {
            return hex("6985");
        }
        if (PPSE.equals(selected) || AID_PBOC.equals(selected)) {
            return pboc(c);
        }
        if (!head.equals("80520000")) {
            // any other command ends a load session begun by initialize-for-load
            pendingLoad = null;
        }
        if (head.equals("805C0002")) {
            return hex(String.format("%08X", balance) + "9000");
        }
        if (head.equals("00B09500")) {
            return hex(publicInfo + "9000");
        }
        if (head.equals("00200000")) {
            int lc = Integer.parseInt(c.substring(8, 10), 16);
            // The PIN is fixed, and a wrong one always answers 63C2 without using up a try, where
            // a real card counts its remaining tries down and then blocks.
            return hex(c.substring(10, 10 + lc * 2).equals(pin) ? "9000" : "63C2");
        }
        if (head.equals("80500002")) {
            return initializeForLoad(c.substring(10));
        }
        if (head.equals("80520000")) {
            return creditForLoad(c.substring(10));
        }
        if (head.equals("805A0002")) {
            String proof = proofs.get(Integer.parseInt(c.substring(10, 14), 16));
            return hex(proof == null ? "9406" : proof + "9000");
        }
        return hex("6D00");
    }

    /** 01 | amount(4) | terminal(6) -> balance(4) seq(2) keyVersion(1) alg(1) random(4) MAC1(4) */
    private byte[] initializeForLoad(String data) {
        if (data.length() < 22 || !data.startsWith("01")) {
            return hex("6A86");
        }
        String amount = data.substring(2, 10);
        String terminal = data.substring(10, 22);
        byte[] random = new byte[4];
        new SecureRandom().nextBytes(random);
        String rand = bytesToHex(random);
        String head = String.format("%08X", balance) + String.format("%04X", seq);
        String mac1 = mac(loadKey, rand + String.format("%04X", seq) + String.format("%08X", balance) + amount + "02" + terminal);
        pendingLoad = hex(amount + terminal + rand);
        // Key version 01 and algorithm 00 are fixed, whatever key index the terminal names, where
        // a real card answers with those of the indexed key.
        return hex(head + "0100" + rand + mac1 + "9000");
    }

    /** date(4) | time(3) | MAC2(4) -> TAC(4) */
    private byte[] creditForLoad(String data) {
        if (pendingLoad == null || data.length() < 22) {
            return hex("6901");
        }
        String load = bytesToHex(pendingLoad);
        String amount = load.substring(0, 8);
        String terminal = load.substring(8, 20);
        String rand = load.substring(20, 28);
        String dateTime = data.substring(0, 14);
        String mac2 = data.substring(14, 22);
        pendingLoad = null;
        if (!mac2.equals(loadMac2(loadKey, rand, String.format("%04X", seq), amount, terminal, dateTime))) {
            return hex("9302");
        }
        balance += Integer.parseInt(amount, 16);
        seq++;
        String tac = mac(loadKey, String.format("%08X", balance) + amount + terminal + dateTime);
        proofs.put(seq, mac2 + tac);
        return hex(tac + "9000");
    }

    /**
     * MAC2 of a load, as the card checks it and the issuer computes it: over the card random,
     * online sequence, amount, type 02, terminal and date-time.
     */
    public static String loadMac2(byte[] key, String rand, String seq, String amount, String terminal, String dateTime) {
        return mac(key, "MAC2" + rand + seq + amount + "02" + terminal + dateTime);
    }

    /** Directory record, e-cash balance (9F79), track 2 (57) and the log (short file 11). */
    private byte[] pboc(String c) {
        if (c.startsWith("00B2010C") && PPSE.equals(selected)) {
            String entry = "4F08" + AID_PBOC;
            return hex("70" + String.format("%02X", entry.length() / 2 + 2) + "61" + String.format("%02X", entry.length() / 2) + entry + "9000");
        }
        if (c.startsWith("80CA9F79")) {
            return hex("9F7906" + String.format("%012d", balance) + "9000");
        }
        if (c.startsWith("00B2010C")) {
            String track2 = pan + "D" + "30121010000000000000";
            track2 = track2.length() % 2 == 0 ? track2 : track2 + "F";
            // track 2, then the PAN sequence number
            String field = "57" + String.format("%02X", track2.length() / 2) + track2 + "5F340101";
            return hex("70" + String.format("%02X", field.length() / 2) + field + "9000");
        }
        if (c.startsWith("00B2") && c.substring(6, 8).equals("5C")) {
            int record = Integer.parseInt(c.substring(4, 6), 16);
            return hex(record >= 1 && record <= log.size() ? log.get(record - 1) + "9000" : "6A83");
        }
        if (AID_PBOC.equals(selected)) {
            return pbocPayment(c);
        }
        return hex("6D00");
    }

    /** The debit application's FCI: DF name, label and the PDOL that GET PROCESSING OPTIONS fills. */
    private byte[] pbocFci() {
        String label = "50" + "0A" + bytesToHex("PBOC DEBIT".getBytes());
        String a5 = label + "9F38" + String.format("%02X", PBOC_PDOL.length() / 2) + PBOC_PDOL;
        String fci = "84" + String.format("%02X", AID_PBOC.length() / 2) + AID_PBOC + "A5" + String.format("%02X", a5.length() / 2) + a5;
        return hex("6F" + String.format("%02X", fci.length() / 2) + fci + "9000");
    }

    /**
     * The debit application's payment commands: GET PROCESSING OPTIONS (format 1: AIP and the AFL of
     * records 1 of files 1 and 2), the record of file 2 (card number, dates, sequence number, CDOL1
     * and CDOL2), the e-cash limit (9F77) and a first GENERATE AC, which asks to go online (ARQC)
     * with a cryptogram over the CDOL1 data and the transaction counter.
     */
    private byte[] pbocPayment(String c) {
        if (c.startsWith("80A80000")) {
            atc++;
            return hex("800A" + "7C00" + "08010100" + "10010100" + "9000");
        }
        if (c.startsWith("00B20114")) {
            String pan = this.pan.length() % 2 == 0 ? this.pan : this.pan + "F";
            String record = "5A" + String.format("%02X", pan.length() / 2) + pan + "5F2403301231" + "5F2503200101" + "5F340101"
                    + "8C" + String.format("%02X", PBOC_CDOL1.length() / 2) + PBOC_CDOL1
                    + "8D" + String.format("%02X", PBOC_CDOL2.length() / 2) + PBOC_CDOL2;
            return hex("70" + String.format("%02X", record.length() / 2) + record + "9000");
        }
        if (c.startsWith("80CA9F77")) {
            return hex("9F7706" + String.format("%012d", ecashLimit) + "9000");
        }
        if (c.startsWith("80AE8000")) {
            String cdol = c.substring(10);
            byte[] key = diversify(PBOC_ISSUER_KEY, pan);
            String counter = String.format("%04X", atc);
            String ac = mac(key, "AC1" + counter + cdol) + mac(key, "AC2" + counter + cdol);
            String iad = "07010103A00000";
            String answer = "80" + counter + ac + iad;
            return hex("80" + String.format("%02X", answer.length() / 2) + answer + "9000");
        }
        return hex("6D00");
    }

    private byte[] mifare(byte[] cmd) {
        int op = cmd[0] & 0xFF;
        int block = cmd.length > 1 ? cmd[1] & 0xFF : -1;
        if (block < 0 || block >= blocks.length) {
            return null;
        }
        if (op == 0x60) {
            byte[] key = Arrays.copyOfRange(cmd, cmd.length - 6, cmd.length);
            // Key A opens the sector of whatever block is named. Key B (0x61) is not handled, and
            // the trailer's access bits are not enforced, unlike a MIFARE Classic card.
            authSector = Arrays.equals(key, keyA) ? block / 4 : -1;
            return authSector < 0 ? null : new byte[0];
        }
        if (authSector != block / 4) {
            return null;
        }
        if (op == 0x30) {
            return blocks[block].clone();
        }
        // Every block takes a write here, block 0 included, while on a real MIFARE Classic card
        // the manufacturer block is read-only.
        if (op == 0xA0 && cmd.length == 18) {
            blocks[block] = Arrays.copyOfRange(cmd, 2, 18);
            return new byte[0];
        }
        return null;
    }

    /** Keyed MAC: the first 4 bytes of HMAC-SHA256, in hex. */
    public static String mac(byte[] key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return bytesToHex(Arrays.copyOf(mac.doFinal(data.getBytes("UTF-8")), 4));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A card key diversified from an issuer master key by the card number. */
    public static byte[] diversify(String masterKey, String cardId) {
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest((masterKey + cardId).getBytes("UTF-8")), 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hex(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < s.length(); i += 2) {
            out.write(Integer.parseInt(s.substring(i, i + 2), 16));
        }
        return out.toByteArray();
    }

    static String bytesToHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    // INfcTag: the tag service

    @Override
    public int connect(int nativeHandle, int technology) {
        // ErrorCodes.ERROR_DISCONNECT
        return inField == this ? 0 : -5;
    }

    @Override
    public int reconnect(int nativeHandle) {
        return connect(nativeHandle, 0);
    }

    @Override
    public int[] getTechList(int nativeHandle) {
        return m1 ? new int[]{NFC_A, MIFARE_CLASSIC} : new int[]{NFC_A, ISO_DEP};
    }

    @Override
    public boolean isNdef(int nativeHandle) {
        return false;
    }

    @Override
    public boolean isPresent(int nativeHandle) {
        return inField == this;
    }

    @Override
    public TransceiveResult transceive(int nativeHandle, byte[] data, boolean raw) {
        // A card leaves the field only when another card is tapped, never by being moved away as a
        // real one would be.
        if (inField != this) {
            return new TransceiveResult(TransceiveResult.RESULT_TAGLOST, null);
        }
        // The raw flag is ignored.
        byte[] answer = exchange(data);
        return answer == null ? new TransceiveResult(TransceiveResult.RESULT_FAILURE, null)
                : new TransceiveResult(TransceiveResult.RESULT_SUCCESS, answer);
    }

    @Override
    public NdefMessage ndefRead(int nativeHandle) {
        return null;
    }

    @Override
    public int ndefWrite(int nativeHandle, NdefMessage msg) {
        return -1;
    }

    @Override
    public int ndefMakeReadOnly(int nativeHandle) {
        return -1;
    }

    @Override
    public boolean ndefIsWritable(int nativeHandle) {
        return false;
    }

    @Override
    public int formatNdef(int nativeHandle, byte[] key) {
        return -1;
    }

    @Override
    public Tag rediscover(int nativeHandle) {
        return getTag();
    }

    @Override
    public int setTimeout(int technology, int timeout) {
        // The timeout is dropped, and getTimeout always answers 1000, where the system's tag
        // service keeps a timeout per technology.
        return 0;
    }

    @Override
    public int getTimeout(int technology) {
        return 1000;
    }

    @Override
    public void resetTimeouts() {
    }

    @Override
    public boolean canMakeReadOnly(int ndefType) {
        return false;
    }

    @Override
    public int getMaxTransceiveLength(int technology) {
        // The same 261 is given for every technology, where the system answers per technology,
        // with less for NfcA and MIFARE Classic.
        return 261;
    }

    @Override
    public boolean getExtendedLengthApdusSupported() {
        return false;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        // Always true here, so a tapped tag is never treated as stale, unlike the system service,
        // which compares the cookie with its latest discovery.
        return true;
    }
}
