// Part of the Open Mobile API stand-in (org.simalliance.openmobileapi): the card behind the reader. It keeps
// an applet registry and answers the commands of the app's card code the way a UICC secure element does:
// SELECT by AID, GET DATA (CPLC 9F7F on the security domain, 0044 on the PAMID applet), the contactless
// registry's GET STATUS and SET STATUS (activate / deactivate an app), INITIALIZE UPDATE / EXTERNAL
// AUTHENTICATE, INSTALL, DELETE, PUT KEY and STORE DATA in the secured channel; others give
// 6D00 (instruction not supported).
package org.simalliance.openmobileapi;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

final class CardSimulator {
    static final String ISD = "A000000151000000";
    static final String CRS = "A00000015143525300";
    static final String PAMID_APPLET = "D1560001010001600000000100000000";

    private static CardSimulator uicc;

    /** One card, kept while the process lives, like the SIM in the phone. */
    static synchronized CardSimulator uicc() {
        if (uicc == null) uicc = new CardSimulator();
        return uicc;
    }

    private static final class Applet {
        final String aid;
        boolean active;
        final boolean payCard;

        Applet(String aid, boolean active, boolean payCard) {
            this.aid = aid;
            this.active = active;
            this.payCard = payCard;
        }
    }

    private final Map<String, Applet> registry = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String cplc;
    private boolean authenticated;
    private boolean updateInitialized;

    private CardSimulator() {
        registry.put(ISD, new Applet(ISD, true, false));
        registry.put(CRS, new Applet(CRS, true, false));
        registry.put(PAMID_APPLET, new Applet(PAMID_APPLET, true, false));
        registry.put("A000000333010101", new Applet("A000000333010101", true, true));
        byte[] serial = new byte[4];
        random.nextBytes(serial);
        // CPLC (42 bytes): IC fabricator, IC type, OS id, OS date, OS level, fabrication date, IC serial number,
        // IC batch, then module and personalisation data
        cplc = "4790" + "5168" + "4791" + "7011" + "0100" + "0000" + hex(serial) + "1234"
                + "00000000000000000000000000000000000000000000000000";
    }

    /** FCI of the applet. */
    /** The AID a channel opened with these bytes talks to, or null where no applet has it. */
    synchronized String resolve(byte[] aidBytes) {
        String aid = aidBytes == null || aidBytes.length == 0 ? ISD : hex(aidBytes);
        return registry.containsKey(aid) ? aid : null;
    }

    synchronized byte[] select(String aid) {
        selected = aid;
        authenticated = false;
        updateInitialized = false;
        return bytes(tlv("6F", tlv("84", aid) + tlv("A5", "9F6501FF")) + "9000");
    }

    private String selected = ISD;

    synchronized byte[] process(String aid, byte[] apdu) {
        selected = aid;
        int cla = apdu[0] & 0xFF, ins = apdu[1] & 0xFF, p1 = apdu[2] & 0xFF, p2 = apdu[3] & 0xFF;
        String data = "";
        if (apdu.length > 5) {
            int lc = apdu[4] & 0xFF;
            if (apdu.length < 5 + lc) return sw("6700");
            byte[] d = new byte[lc];
            System.arraycopy(apdu, 5, d, 0, lc);
            data = hex(d);
        }
        // CLA 84 is accepted, but no MAC is ever checked, unlike a real card with an open SCP02
        // channel.
        if (cla != 0x00 && cla != 0x80 && cla != 0x84) return sw("6E00");
        switch (ins) {
            case 0xC0: // GET RESPONSE: this card gives its data at once, so nothing waits
                return sw("6985");
            case 0xCA: return getData(p1, p2);
            case 0xF2: return getStatus(p1, data);
            case 0xF0: return setStatus(p1, p2, data);
            case 0x50: { // INITIALIZE UPDATE
                if (!ISD.equals(selected)) return sw("6D00");
                byte[] r = new byte[28];
                random.nextBytes(r);
                r[10] = (byte) 0x01; // key version
                r[11] = (byte) 0x02; // SCP02
                updateInitialized = true;
                return bytes(hex(r) + "9000");
            }
            // A real card checks the host cryptogram and MAC here; this one accepts any 16 bytes
            // once INITIALIZE UPDATE has run.
            case 0x82: { // EXTERNAL AUTHENTICATE
                if (!updateInitialized) return sw("6985");
                if (data.length() != 32) return sw("6700");
                authenticated = true;
                return sw("9000");
            }
            case 0xE6: return install(p1, data);
            case 0xE4: return delete(data);
            // Once authenticated, these only answer 9000; unlike a real card, nothing is stored
            // and no key changes.
            case 0xD8: // PUT KEY
            case 0xE2: // STORE DATA
                return sw(authenticated ? "9000" : "6982");
            default:
                return sw("6D00");
        }
    }

    private byte[] getData(int p1, int p2) {
        if (p1 == 0x9F && p2 == 0x7F && ISD.equals(selected)) return bytes("9F7F" + len(cplc) + cplc + "9000");
        if (p1 == 0x00 && p2 == 0x44 && PAMID_APPLET.equals(selected)) {
            String pamid = cplc.substring(24, 32) + "0001";
            return bytes("0044" + len(pamid) + pamid + "9000");
        }
        return sw("6A88");
    }

    private byte[] getStatus(int p1, String data) {
        if (!CRS.equals(selected) && !ISD.equals(selected)) return sw("6D00");
        if (p1 != 0x40) return sw("6A86");
        if (!data.startsWith("4F")) return sw("6A80");
        StringBuilder sb = new StringBuilder();
        for (Applet a : registry.values()) {
            if (a.aid.equals(ISD) || a.aid.equals(CRS)) continue;
            String inner = tlv("4F", a.aid) + tlv("9F70", "07" + (a.active ? "01" : "00")) + (a.payCard ? tlv("A4", "00") : "");
            sb.append(tlv("61", inner));
        }
        if (sb.length() == 0) return sw("6A88");
        return bytes(sb + "9000");
    }

    private byte[] setStatus(int p1, int p2, String data) {
        if (!CRS.equals(selected)) return sw("6D00");
        if (p1 != 0x01 || p2 > 1) return sw("6A86");
        String aid = tagValue(data, "4F");
        if (aid == null) return sw("6A80");
        Applet a = registry.get(aid.toUpperCase());
        if (a == null) return sw("6A88");
        a.active = p2 == 1;
        return sw("9000");
    }

    private byte[] install(int p1, String data) {
        if (!authenticated) return sw("6982");
        // Only the for-install step adds an applet, and it needs no load file on the card, which a
        // real card would refuse.
        if ((p1 & 0x04) != 0) { // for install: load file AID, module AID, application AID
            try {
                int pos = 0;
                for (int i = 0; i < 2; i++) pos += 2 + Integer.parseInt(data.substring(pos, pos + 2), 16) * 2;
                int l = Integer.parseInt(data.substring(pos, pos + 2), 16);
                String aid = data.substring(pos + 2, pos + 2 + l * 2).toUpperCase();
                if (registry.containsKey(aid)) return sw("6985");
                registry.put(aid, new Applet(aid, false, aid.startsWith("A000000333")));
            } catch (RuntimeException e) {
                return sw("6A80");
            }
        }
        return sw("9000");
    }

    private byte[] delete(String data) {
        if (!authenticated) return sw("6982");
        String aid = tagValue(data, "4F");
        if (aid == null) return sw("6A80");
        if (registry.remove(aid.toUpperCase()) == null) return sw("6A88");
        return sw("9000");
    }

    private static String tagValue(String data, String tag) {
        if (!data.toUpperCase().startsWith(tag) || data.length() < 4) return null;
        int l = Integer.parseInt(data.substring(2, 4), 16);
        if (data.length() < 4 + l * 2) return null;
        return data.substring(4, 4 + l * 2);
    }

    private static String tlv(String tag, String valueHex) {
        return tag + len(valueHex) + valueHex;
    }

    private static String len(String hex) {
        int l = hex.length() / 2;
        return (l > 127 ? "81" : "") + String.format("%02X", l);
    }

    private static byte[] sw(String sw) {
        return bytes(sw);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }

    static byte[] bytes(String hex) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < hex.length(); i += 2) out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
        return out.toByteArray();
    }
}
