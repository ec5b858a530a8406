/*
 * Derives wallet keys and uses them to protect payloads, build MACs and seal stored balances, on
 * top of the inherited DesUtil primitives. A protected key comes from a SHA-1 of the IMEI mixed
 * with salt and handshake. GetSessionKey turns it into one of three session keys, and every
 * EnData, DeData, TransDes, Mac and Tac call rebuilds that chain from a ProtectKeyEntity. Failures
 * come back as an empty string rather than an exception. The money and date helpers are plain
 * string formatting with no shared state.
 */
package com.draledor.hce.alg;

import android.util.Log;

import com.prineno.tsm.fw.common.script.DES_TYPE;
import com.prineno.tsm.fw.common.script.DesUtil;
import com.prineno.tsm.fw.common.script.MAC_TYPE;
import com.prineno.tsm.fw.common.script.PADDING;
import com.prineno.tsm.fw.common.util.TransUtil;

public class WalletAlg extends DesUtil {
    private static byte[] PAD = new byte[]{-128, 0, 0, 0, 0, 0, 0, 0};
    private static byte[] iv_zero = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

    public WalletAlg() {
    }

    /**
     * Builds a 32-hex-char key by XORing 32 chars of the IMEI's SHA-1 hex with salt+handshake. It
     * returns "" when the IMEI is empty, the salt or handshake is not exactly 16 chars, the hash
     * is not 40 chars, or the version is not 1 or 2. Salt and handshake are dereferenced without a
     * null check, so they must be non-null.
     */
    protected String GetProtectedKey(ProtectKeyEntity m) {
        String imie = m.getimei();
        String salt = m.getsalt();
        String handshake = m.gethandshake();
        if (imie != null && imie.length() != 0 && salt.length() == 16 && handshake.length() == 16) {
            String enKey = "";
            String shaImei = this.SHA_1(imie);
            // A SHA-1 digest in hex is 40 chars. Any other length means the hash step did not
            // produce hex, and slicing the head and tail below would then be meaningless.
            if (shaImei.length() != 40) {
                return "";
            } else {
                String tmp = new String();
                switch (m.getalgversion()) {
                    case 1:
                        // Version 1 takes the first 16 and the last 16 hash chars, so 40 chars
                        // become 32, matching the 16+16 of salt+handshake for the XOR.
                        tmp = shaImei.substring(0, 16) + shaImei.substring(shaImei.length() - 16);
                        enKey = this.xor(tmp, salt + handshake);
                        break;
                    case 2:
                        // Version 2 uses the same two 16-char slices in swapped order, giving a
                        // different key from the same inputs.
                        tmp = shaImei.substring(shaImei.length() - 16) + shaImei.substring(0, 16);
                        enKey = this.xor(tmp, salt + handshake);
                        break;
                    default:
                        return "";
                }

                return enKey;
            }
        } else {
            return "";
        }
    }

    /**
     * Encrypts one of three 32-hex-char diversification blocks under the protected key with
     * two-key DES in ECB mode. The block encrypted depends on which enum value is passed. It
     * returns "" on a bad salt or handshake length, a failed protected key, or an unhandled enum
     * value.
     */
    protected String GetSessionKey(ProtectKeyEntity m, SessionKeyEnum n) {
        new String();
        String salt = m.getsalt();
        String handshake = m.gethandshake();
        if (salt.length() == 16 && handshake.length() == 16) {
            // Each block is 12 salt chars + a 4-char tag + 12 handshake chars + a 4-char tag = 32
            // hex chars, so the three keys differ only in their tags.
            String data = salt.substring(0, 12) + "F001" + handshake.substring(0, 12) + "0F01";
            String key = salt.substring(0, 12) + "F002" + handshake.substring(0, 12) + "0F02";
            String money = salt.substring(0, 12) + "F003" + handshake.substring(0, 12) + "0F03";
            String enKey = this.GetProtectedKey(m);
            if (!enKey.equals("") && enKey.length() != 0) {
                String sessionKey;
                switch (n) {
                    case SESSION_DATA_KEY_E:
                        sessionKey = this.DesEnData(enKey, data, DES_TYPE.DES2_ECB, PADDING.PADDING, "");
                        return sessionKey;
                    case SESSION_KEY_KEY_E:
                        sessionKey = this.DesEnData(enKey, key, DES_TYPE.DES2_ECB, PADDING.PADDING, "");
                        return sessionKey;
                    case SESSION_MENOY_KEY_E:
                        sessionKey = this.DesEnData(enKey, money, DES_TYPE.DES2_ECB, PADDING.PADDING, "");
                        return sessionKey;
                    default:
                        return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Decrypts hex ciphertext under the chosen session key, strips padding, and turns the hex
     * plaintext back into text. It returns "" when no session key can be derived, and it reverses
     * EnData when given the same entity and enum.
     */
    public String DeData(ProtectKeyEntity m, SessionKeyEnum n, String data) {
        new String();
        String sessionKey = this.GetSessionKey(m, n);
        if (!sessionKey.equals("") && sessionKey.length() != 0) {
            String sRes = this.DesDeData(sessionKey, data, DES_TYPE.DES2_ECB, "", PADDING.ALLPADDING);
            Log.i("sRes", "nuk");
            // The decrypted hex is turned into raw bytes and then into a String with the platform
            // default charset. This mirrors the data.getBytes() in EnData.
            return new String(TransUtil.HexString2Bytes(sRes));
        } else {
            return "";
        }
    }

    /**
     * Hex-encodes the text's default-charset bytes and encrypts them with padding under the
     * session key, returning hex ciphertext or "" if no key is derived.
     */
    public String EnData(ProtectKeyEntity m, SessionKeyEnum n, String data) {
        String sRes = new String();
        String sessionKey = this.GetSessionKey(m, n);
        return !sessionKey.equals("") && sessionKey.length() != 0 ? this.DesEnData(sessionKey, TransUtil.Bytes2HexString(data.getBytes()), DES_TYPE.DES2_ECB, PADDING.ALLPADDING, "") : "";
    }

    /**
     * Re-keys a payload: it decrypts under (m1, n1) and re-encrypts the plaintext under (m2, n2).
     * An empty decryption stops the chain and yields "".
     */
    public String TransDes(String data, ProtectKeyEntity m1, SessionKeyEnum n1, ProtectKeyEntity m2, SessionKeyEnum n2) {
        String sRes = new String();
        String deData = this.DeData(m1, n1, data);
        return deData.length() == 0 ? "" : this.EnData(m2, n2, deData);
    }

    /**
     * Unwraps n's encrypted key with the key-encryption session key, then derives a MAC key by
     * encrypting id under it. It returns the first 8 hex chars (4 bytes) of the inherited ALG1 MAC
     * over data.
     */
    public String Mac(ProtectKeyEntity m1, KeyEntity n, String id, String data) {
        String sessionKey = this.DeData(m1, SessionKeyEnum.SESSION_KEY_KEY_E, n.getenkey());
        String macKey = new String();
        // The MAC key is derived only when TransUtil.Judge accepts id. Otherwise macKey stays as
        // the empty string created above.
        if (TransUtil.Judge(id)) {
            macKey = this.DesEnData(sessionKey, id, DES_TYPE.DES2_ECB, PADDING.PADDING, "");
        }

        return this.Mac(macKey, data, MAC_TYPE.ALG1, "", PADDING.ALLPADDING).substring(0, 8);
    }

    /**
     * Like Mac, but the MAC key comes from the unwrapped session key itself rather than from an
     * id. The unwrapped key must be at least 16 hex chars, or the substring calls throw.
     */
    public String Tac(ProtectKeyEntity m, KeyEntity n, String data) {
        String sessionKey = this.DeData(m, SessionKeyEnum.SESSION_KEY_KEY_E, n.getenkey());
        // The two halves of the session key are XORed, e.g. 32 hex chars become one 16-char
        // (8-byte) single-DES-length key.
        String macKey = this.xor(sessionKey.substring(0, 16), sessionKey.substring(16));
        return this.Mac(macKey, data, MAC_TYPE.ALG1, "", PADDING.ALLPADDING).substring(0, 8);
    }

    /**
     * Checks a sealed balance of 8 amount chars plus 6 check chars, as produced by StoreMoney. It
     * returns the amount if the check chars match, "0" if they do not, and "" if the length is not
     * 14.
     */
    public String CheckMoney(String store_money) {
        if (store_money.length() != 14) {
            return "";
        } else {
            String money = store_money.substring(0, 8);
            String money_mac = store_money.substring(8, 14);
            String all = money + "00000000";
            String iv = "0000000000000000";
            String enData = this.DesEnData(all, iv, DES_TYPE.DES_ECB, PADDING.PADDING, "");
            // The check is recomputed exactly as StoreMoney does: the amount padded with 8 zeros
            // goes in the key position, and a zero block is single-DES encrypted. Only the first 6
            // hex chars of the result are compared.
            return enData.substring(0, 6).equals(money_mac) ? money : "0";
        }
    }

    /**
     * Seals an 8-char amount string by appending 6 check chars, for 14 in total. Any other input
     * length returns "".
     */
    public String StoreMoney(String money) {
        if (money.length() != 8) {
            return "";
        } else {
            String all = money + "00000000";
            String iv = "0000000000000000";
            String enData = this.DesEnData(all, iv, DES_TYPE.DES_ECB, PADDING.PADDING, "");
            return money + enData.substring(0, 6);
        }
    }

    public String StoreMoney(int amt) {
        // The amount is written as 8 lowercase hex digits, e.g. 255 gives "000000ff". The sealed
        // result then has the same 8+6 layout that CheckMoney expects.
        String money = String.format("%08x", new Object[]{amt});
        String all = money + "00000000";
        String iv = "0000000000000000";
        String enData = this.DesEnData(all, iv, DES_TYPE.DES_ECB, PADDING.PADDING, "");
        return money + enData.substring(0, 6);
    }

    /**
     * Formats a count of hundredths as a decimal string. Integer.parseInt throws on non-numeric
     * input.
     */
    public String ToMoney(String money) {
        String res = new String();
        int amt = Integer.parseInt(money);
        if (amt == 0) {
            res = "0.00";
        } else if (amt < 100) {
            res = String.format("0.%02d", amt);
        } else {
            // For amounts of 100 or more, a point is inserted before the last two digits, e.g.
            // 1234 gives "1234", then "12" + "." + "34" = "12.34". Amounts below 100 are
            // zero-padded instead, e.g. 5 gives "0.05".
            String tmp = "" + amt;
            int len = tmp.length();
            res = tmp.substring(0, len - 2) + "." + tmp.substring(len - 2);
        }

        return res;
    }

    public String ToMoney(int amt) {
        String res = new String();
        if (amt == 0) {
            res = "0.00";
        } else if (amt < 100) {
            res = String.format("0.%02d", amt);
        } else {
            String tmp = "" + amt;
            int len = tmp.length();
            res = tmp.substring(0, len - 2) + "." + tmp.substring(len - 2);
        }

        return res;
    }

    /**
     * Reformats a 14-char yyyyMMddHHmmss string as "yyyy/MM/dd HH:mm:ss". Shorter input throws
     * StringIndexOutOfBoundsException.
     */
    public String ToDate(String datetime) {
        return datetime.substring(0, 4) + "/" + datetime.substring(4, 6) + "/" + datetime.substring(6, 8) + " " + datetime.substring(8, 10) + ":" + datetime.substring(10, 12) + ":" + datetime.substring(12, 14);
    }
}
