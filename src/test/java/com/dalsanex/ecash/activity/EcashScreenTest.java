package com.dalsanex.ecash.activity;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalsanex.buscard.cardsim.NfcCardStandIn;
import com.dalsanex.buscard.nfc.CardIsoDep;
import com.dalsanex.ecash.EcashInteractiveJS.EcashInteractiveJs;
import com.dalsanex.ecash.R;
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
        WebView page = (WebView) ((ViewGroup) controller.get().findViewById(R.id.relative)).getChildAt(0);
        EcashInteractiveJs js = (EcashInteractiveJs) shadowOf(page).getJavascriptInterface("interactiveJs");
        // the page asks for a balance query, then the card is tapped
        js.inforAction("research");
        NfcCardStandIn card = NfcCardStandIn.bankCard("6222021234567890123", 1234);
        card.addLog("240102153045", 5000, true);
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.getTag()));
        CardIsoDep.waitUntil(() -> PbocDatas.getInstance().getReadCardInfor() != null);

        JSONObject info = new JSONObject(js.getCardInfo());
        assertEquals("12.34", info.getString("money"));
        JSONObject record = info.getJSONArray("result").getJSONObject(0);
        assertEquals("充值", record.getString("TransDesc"));
        assertEquals("50.00", record.getString("TransactionAmount"));
        assertEquals("2024.01.02 15:30:45", record.getString("TransDate"));
    }
}
