/*
 * Exercises the card layer against the simulated SIM. CardService opens the channel, SmartCardMgr
 * sends commands, and ApduFunction and ApduFunctionUtil turn the hex answers into values. Closing
 * clears the static manager and service instances. TLV parsing and length encoding are checked on
 * fixed hex strings.
 */
package com.dalsanex.tsm.apdufunc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsanex.tsm.object.DefaultPayCardApp;
import com.dalsanex.tsm.smartcard.SmartCardMgr;
import com.dalsanex.zunyi.cpf.service.CardService;
import com.prineno.tsm.fw.common.module.impl.TLV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/** Card layer: the managers open the SIM, send commands, parse the card's TLV answers and close. */
@RunWith(RobolectricTestRunner.class)
public class ApduFunctionTest {

    /**
     * Matches the AID ignoring case, and returns null when nothing matches.
     */
    private static DefaultPayCardApp find(List<DefaultPayCardApp> apps, String aid) {
        for (DefaultPayCardApp a : apps) if (a.getAid().equalsIgnoreCase(aid)) return a;
        return null;
    }

    @Test
    public void payCardListIsReadAndTheDefaultCardIsSet() {
        // the app opens the SIM through its card service
        ServiceController<CardService> card = Robolectric.buildService(CardService.class).create().startCommand(0, 1);
        SmartCardMgr mgr = SmartCardMgr.getInstance(0);
        String pamid = ApduFunction.getPamid(mgr);
        assertNotNull(pamid);
        assertEquals(12, pamid.length());

        ApduFunction func = new ApduFunction();
        List<DefaultPayCardApp> apps = func.getDeafultPayCardAppList(mgr);
        assertEquals(1, apps.size());
        assertTrue(find(apps, "A000000333010101").isbActive());
        // an app the card doesn't hold is refused by the card
        assertEquals(2, func.setDeafultPayCard(mgr, "A000000333019999"));
        assertEquals(0, func.setDeafultPayCard(mgr, "A000000333010101"));
        // a command the applet doesn't know
        assertTrue(mgr.sendAPDU("80AA000000").equalsIgnoreCase("6D00"));
        mgr.closePath();
        // closePath empties the static slot, so a later getInstance(0) builds a fresh manager.
        assertNull(SmartCardMgr.mSmartCardMgr[0]);
        card.destroy();
        assertNull(CardService.getInstance());
    }

    @Test
    public void tlvIsParsedAndBuilt() {
        ApduFunctionUtil util = new ApduFunctionUtil();
        // Offset 4 skips the first four hex digits. The total length of 10 counts the tag 9F70 (4
        // digits), the length 02 (2 digits) and two value bytes (4 digits).
        com.dalsanex.tsm.apdufunc.TLV t = util.getTLV("61099F7002070184020102", 4);
        assertEquals("9F70", t.getTag());
        assertEquals("0701", t.getValue());
        assertEquals(10, t.getTotalLength());
        // The length byte 05 promises five bytes but only four follow, so no TLV is returned.
        assertNull(util.getTLV("4F05A0000003", 0));
        // The last four hex digits become the status word and the rest the value.
        ApduResp resp = util.getValueAndSw("A0009000");
        assertEquals("A000", resp.getValue());
        assertEquals("9000", resp.getSw());
        assertNull(util.getValueAndSw("900"));

        assertEquals("05", new TLV("4F", "A000000333", 0).getHexLen());
        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 200; i++) big.append("00");
        // 200 bytes is C8 in hex, which is above 127, so the length takes the long form with the
        // 81 prefix.
        assertEquals("81C8", new TLV("70", big.toString(), 0).getHexLen());
    }
}
