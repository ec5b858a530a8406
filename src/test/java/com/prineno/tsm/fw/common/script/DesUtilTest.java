/*
 * Checks DesUtil's DES, two-key triple DES and MAC routines against known vectors, and
 * CipherUtil's message encryption and MAC check by round trip. Data and keys are hex strings: 16
 * digits for a single key and 32 for two-key operations.
 */
package com.prineno.tsm.fw.common.script;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import com.prineno.common.CipherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

/** Framework crypto against the FIPS 81 DES and ANSI X9.9 MAC test vectors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DesUtilTest {
    private static final String KEY = "0123456789ABCDEF";
    private static final String NOW_IS_THE_TIME = "4E6F77206973207468652074696D6520666F7220616C6C20"; // "Now is the time for all "
    private final DesUtil des = new DesUtil();

    @Test
    public void desAndTripleDesGiveTheStandardVectorsAndDecryptBack() {
        assertEquals("3FA40E8A984D4815", des.DesEnData(KEY, "4E6F772069732074", DES_TYPE.DES_ECB, PADDING.NOPADDING, ""));
        // CBC over three 8-byte blocks with the given IV; no padding is needed, since 24 bytes is
        // already a whole number of blocks.
        assertEquals("E5C7CDDE872BF27C43E934008C389C0F683788499A7C05F6",
                des.DesEnData(KEY, NOW_IS_THE_TIME, DES_TYPE.DES_CBC, PADDING.NOPADDING, "1234567890ABCDEF"));
        assertEquals(NOW_IS_THE_TIME, des.DesDeData(KEY, "E5C7CDDE872BF27C43E934008C389C0F683788499A7C05F6",
                DES_TYPE.DES_CBC, "1234567890ABCDEF"));
        // two-key triple DES with K1 = K2 is single DES
        assertEquals("3FA40E8A984D4815", des.DesEnData(KEY + KEY, "4E6F772069732074", DES_TYPE.DES2_ECB, PADDING.NOPADDING, ""));
        String k2 = KEY + "FEDCBA9876543210";
        String enc = des.DesEnData(k2, "4E6F77", DES_TYPE.DES2_ECB, PADDING.PADDING, "");
        // Without a padding argument, decryption keeps the padding: the 3 data bytes are followed
        // by 80 and four 00 to fill the 8-byte block.
        assertEquals("4E6F778000000000", des.DesDeData(k2, enc, DES_TYPE.DES2_ECB, ""));
        assertEquals("4E6F77", des.DesDeData(k2, enc, DES_TYPE.DES2_ECB, "", PADDING.PADDING));
        // The two-key result differs from single DES with the first half, so a distinct second key
        // half is really used.
        assertNotEquals(des.DesEnData(KEY, "4E6F77", DES_TYPE.DES_ECB, PADDING.PADDING, ""), enc);
        // a key of the wrong length gives nothing
        assertEquals("", des.DesEnData("0123", "4E6F772069732074", DES_TYPE.DES_ECB, PADDING.NOPADDING, ""));
    }

    @Test
    public void macGivesTheX99VectorAndRetailMacAgrees() {
        String data = "37363534333231204E6F77206973207468652074696D6520666F722000000000"; // "7654321 Now is the time for " + zeros
        // The data is 32 bytes, four whole blocks, so no padding is added before the MAC.
        assertEquals("F1D30F6849312CA4", des.Mac(KEY, data, MAC_TYPE.ALG1, "", PADDING.NOPADDING));
        // ISO 9797-1 algorithm 3 with K1 = K2 is algorithm 1
        assertEquals("F1D30F6849312CA4", des.Mac(KEY + KEY, data, MAC_TYPE.ALG3, "", PADDING.NOPADDING));
        assertNotEquals("F1D30F6849312CA4", des.Mac(KEY + "FEDCBA9876543210", data, MAC_TYPE.ALG3, "", PADDING.NOPADDING));
    }

    @Test
    public void messageCipherRoundTripsAndRefusesAChangedMac() {
        String d1 = "1122334455667788", d2 = "8877665544332211";
        String enData = CipherUtil.EnData(d1, d2, "eyJhIjoxfQ==");
        assertEquals("eyJhIjoxfQ==", CipherUtil.DeData(d1, d2, enData));
        // Swapping the two keys decrypts to something else, so their order matters.
        assertNotEquals("eyJhIjoxfQ==", CipherUtil.DeData(d2, d1, enData));
        String mac = CipherUtil.CipherMac(d1, d2, d1 + d2 + enData, "");
        assertTrue(CipherUtil.CheckMac(d1, d2, d1 + d2 + enData, "", mac));
        // Appending one byte to the data, or passing an empty MAC, makes the check fail.
        assertFalse(CipherUtil.CheckMac(d1, d2, d1 + d2 + enData + "00", "", mac));
        assertFalse(CipherUtil.CheckMac(d1, d2, d1 + d2 + enData, "", ""));
    }
}
