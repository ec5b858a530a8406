package com.dalsanex.ecash.activity;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalsanex.buscard.cardsim.NfcCardStandIn;
import com.dalsanex.buscard.nfc.CardIsoDep;
import com.dalsanex.ecash.EcashInteractiveJS.EcashInteractiveJs;
import com.dalsanex.ecash.R;
import com.dalsanex.ecash.utils.DataUtils;
import com.dalsanex.ecash.utils.PbocDatas;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardIsoDep.class)
public class EcashScreenTest {

    @Test
    public void balanceQueryReadsTheBankCardsECashAndLog() throws Exception {
        ActivityController<EcashMainActivity> controller = Robolectric.buildActivity(EcashMainActivity.class).setup();
        // The page is the first child of the relative layout; its bridge object is looked up under
        // the name the activity registered.
        WebView page = (WebView) ((ViewGroup) controller.get().findViewById(R.id.relative)).getChildAt(0);
        EcashInteractiveJs js = (EcashInteractiveJs) shadowOf(page).getJavascriptInterface("interactiveJs");
        // the page asks for a balance query, then the card is tapped
        js.inforAction("research");
        // The balance is in cents: 1234 is expected back as money 12.34.
        NfcCardStandIn card = NfcCardStandIn.bankCard("6222021234567890123", 1234);
        // One log entry of 5000 cents, expected as TransactionAmount 50.00, with its timestamp
        // reformatted into a dotted date and a colon-separated time.
        card.addLog("240102153045", 5000, true);
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.getTag()));
        // PbocDatas is a singleton, so this waits for the read result that the screen stores there
        // after the card exchange.
        CardIsoDep.waitUntil(() -> PbocDatas.getInstance().getReadCardInfor() != null);

        JSONObject info = new JSONObject(js.getCardInfo());
        assertEquals("12.34", info.getString("money"));
        JSONObject record = info.getJSONArray("result").getJSONObject(0);
        assertEquals("充值", record.getString("TransDesc"));
        assertEquals("50.00", record.getString("TransactionAmount"));
        assertEquals("2024.01.02 15:30:45", record.getString("TransDate"));
    }

    @Test
    public void loadFromTheScreenAndFromThePageIsRefusedByTheGatewayAndTheBalanceStays() throws Exception {
        ActivityController<EcashMainActivity> controller = Robolectric.buildActivity(EcashMainActivity.class).setup();
        WebView page = (WebView) ((ViewGroup) controller.get().findViewById(R.id.relative)).getChildAt(0);
        EcashInteractiveJs js = (EcashInteractiveJs) shadowOf(page).getJavascriptInterface("interactiveJs");
        // the page asks for a load of 20 yuan, then the card is tapped: the screen starts the load
        js.inforRead("{\"action\":\"recharge\",\"money\":\"20\"}");
        NfcCardStandIn card = NfcCardStandIn.bankCard("6222021234567890123", 1234);
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.getTag()));
        // A null order id accepts the first writeTag call the page receives.
        JSONObject load = loadResult(page, null);
        assertEquals("6222021234567890123", load.getString("paycardno"));
        assertEquals("1", load.getString("txnstatus"));
        // the gateway's refusal is not sealed with the session key, so the channel's answer can't be opened
        assertEquals("VPN联机异常", load.getString("txnresult"));

        // the page's order: its id and amount go into the load
        js.writeCard(DataUtils.getEncryption("{\"orderid\":\"202401020001\",\"txnamt\":\"30\"}", "0"));
        // Waiting on the order id skips the first load's writeTag URL, which may still be the last
        // one loaded.
        load = loadResult(page, "202401020001");
        assertEquals("30", load.getString("txnamt"));
        assertEquals("VPN联机异常", load.getString("txnresult"));
        assertEquals(1234, card.getBalance());
    }

    /** The load's outcome as the page's writeTag receives it, once it is for this order. */
    private static JSONObject loadResult(WebView page, String orderId) throws Exception {
        // Prefix of the URL the activity loads to call the page; the payload between the
        // parentheses is encrypted text.
        String call = "javascript: writeTag(";
        // A one-slot array, so the lambda can hand its parsed result out.
        JSONObject[] result = new JSONObject[1];
        CardIsoDep.waitUntil(() -> {
            String url = shadowOf(page).getLastLoadedUrl();
            // Other URLs, or none yet, keep the wait going, and the looper idles in between.
            if (url == null || !url.startsWith(call)) {
                return false;
            }
            // Drops the prefix and the closing parenthesis, then decrypts with
            // DataUtils.getDeciphering. A parse failure ends the wait with that exception.
            result[0] = new JSONObject(DataUtils.getDeciphering(url.substring(call.length(), url.length() - 1)));
            return orderId == null || orderId.equals(result[0].optString("orderid"));
        });
        return result[0];
    }
}
