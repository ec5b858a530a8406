/*
 * Drives the bus card flow through real screens and local servers. A user logs in, the cloud card
 * entry leads through the contract and a deposit paid at the cashier, and the card is opened. A
 * terminal then buys a fare by sending hex APDUs straight to the BusService HCE service. The
 * static helpers entry, openCard, payDeposit, cashier and waitFor form a chain that
 * CloudCardScreensTest reuses. openCard calls entry, and payDeposit calls cashier, which needs a
 * screen that has already started the cashier for a result.
 */
package com.draledor.buscardhce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.nfc.cardemulation.HostApduService;

import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.localserver.CloudCardService;
import com.dalsanex.localserver.PayPlatformService;
import com.draledor.hce.ResourceMgr;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.TransUtil;
import com.melnevo.android.GZTPayActivity;
import com.melnevo.android.Gpay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;

/** Phone as bus card: the card is opened from the server, then a terminal pays through the HCE service. */
@RunWith(RobolectricTestRunner.class)
public class BusServiceTest {
    /**
     * Also the user id passed to CloudCardService.account, which returns the server-side account
     * this test changes.
     */
    private static final String USER = "13800000009";
    /**
     * Six bytes in hex. It goes into the INITIALIZE command and must match the terminal id fed to
     * mac1.
     */
    private static final String TERMINAL = "112233445566";

    private BusService service;
    private CloudCardService.Account account;

    @Before
    public void setUp() throws Exception {
        // Every test begins with a freshly opened card. Setting the server balance to 1000 makes
        // INITIALIZE report 000003E8, which is 1000 in hex.
        account = openCard(USER);
        account.balance = 1000;
        ResourceMgr.getInstance().setStatus(0);
        service = Robolectric.setupService(BusService.class);
    }

    /** Logs the user in and fetches the card list as the login does, then opens the home's cloud card entry, which asks for the contract. */
    static ShadowActivity entry(String user) throws Exception {
        ContextUtil.setUserId(user);
        CloudCardUtils.getInstance().init();
        CloudCardUtils.getInstance().getCloudCardInfo();
        // Polls for up to 600 × 50 ms = 30 s until the card info request has filled the city list.
        // It does not fail here; the assertion below catches a timeout.
        for (int i = 0; i < 600 && CloudCardUtils.getInstance().getCityList().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowActivity shadow = Shadows.shadowOf(Robolectric.buildActivity(FictitiousActivity.class,
                new Intent().putExtra("openCardway", "myBusCloudCard")).setup().get());
        // Peeking leaves the contract request in the queue, so openCard can still take it with
        // getNextStartedActivityForResult.
        assertEquals(ExplainActivity.class.getName(), shadow.peekNextStartedActivityForResult().intent.getComponent().getClassName());
        return shadow;
    }

    /**
     * Opens the cloud card from its entry: after the contract the opening screen's pay goes to the cashier, the
     * deposit is paid, and FictitiousActivity fetches the card from the server and opens the card's home.
     */
    static CloudCardService.Account openCard(String user) throws Exception {
        ShadowActivity entry = entry(user);
        // Hands the deposit screen's result back to the entry as the answer to its pending
        // contract request.
        entry.receiveResult(entry.getNextStartedActivityForResult().intent, Activity.RESULT_OK, payDeposit(true));
        assertEquals(ApplicationActivity.class.getName(), entry.getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, CloudCardUtils.getInstance().getCardsInfo().size());
        return CloudCardService.account(user);
    }

    /** The opening screen, paid or left unpaid at the cashier; what it hands back. */
    static Intent payDeposit(boolean paid) throws Exception {
        // The openWay extra of 100 is passed through as it stands.
        OpenCardActivity open = Robolectric.buildActivity(OpenCardActivity.class, new Intent().putExtra("openWay", 100)).setup().get();
        final TextView pay = open.findViewById(R.id.payMoney);
        // The amount comes from the server, so the pay button is clicked only once the amount is
        // shown.
        waitFor(() -> pay.getText().length() > 0);
        open.findViewById(R.id.openCard_recharge).performClick();
        cashier(open, paid);
        return Shadows.shadowOf(open).getResultIntent();
    }

    /**
     * The cashier a screen started: the test marks its order paid and the pay platform's push makes the cashier
     * ask, or the user leaves it; its answer goes back to the screen.
     */
    static void cashier(Activity screen, boolean paid) throws Exception {
        final ShadowActivity shadow = Shadows.shadowOf(screen);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent intent = shadow.getNextStartedActivityForResult().intent;
        final GZTPayActivity cashier = Robolectric.buildActivity(GZTPayActivity.class, intent).setup().get();
        // Takes the second &-separated field of the "value" extra. If the extra has fewer fields,
        // this throws ArrayIndexOutOfBoundsException.
        final String order = intent.getStringExtra("value").split("&")[1];
        // Waits until the pay platform knows the order; markPaid needs an existing order.
        waitFor(() -> PayPlatformService.status(order) != null);
        if (paid) {
            PayPlatformService.markPaid(order);
            // Simulates the pay platform's push for the order, which makes the cashier ask for the
            // order's status.
            new Gpay(screen).JGPush(order);
        } else {
            cashier.onBackPressed();
        }
        waitFor(cashier::isFinishing);
        // Passes the cashier's result, paid or not, back to the screen that started it.
        shadow.receiveResult(intent, Activity.RESULT_OK, Shadows.shadowOf(cashier).getResultIntent());
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Allows up to 400 × 50 ms = 20 s. The final assertion calls the condition again rather
        // than reusing the loop's last answer.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.call());
    }

    private String send(String apdu) {
        // Converts hex to bytes, calls the service directly with null extras, and returns the
        // response as hex. The last four hex digits are the status word.
        return TransUtil.Bytes2HexString(service.processCommandApdu(TransUtil.HexString2Bytes(apdu), null));
    }

    /** SELECT, INITIALIZE FOR PURCHASE and PURCHASE with the terminal's MAC1; a wrong MAC1 is refused. */
    @Test
    public void terminalPurchaseLowersTheBalance() {
        // the system finds the service as the phone's HCE card
        List<ResolveInfo> hce = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent(HostApduService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        // The first matching service must be BusService, which shows that the manifest registers
        // it for HostApduService.
        assertEquals(BusService.class.getName(), hce.get(0).serviceInfo.name);

        assertTrue(send("00A4040008A00000063201010500").endsWith("9000"));

        // The amount 000000C8 is 200 in hex. The answer is 34 hex digits, which is 17 bytes: 15
        // bytes of data and the status word.
        String init = send("805001020B" + "01" + "000000C8" + TERMINAL + "0F");
        assertEquals(34, init.length());
        assertEquals("000003E8", init.substring(0, 8));
        // Hex digits 8–11 are the 2-byte sequence number, and 22–29 are the 4-byte random value.
        // The key for the MAC is built from both.
        String seq = init.substring(8, 12);
        String random = init.substring(22, 30);

        // An all-zero MAC1 is refused with 6581, and the server balance must stay at 1000.
        String wrong = send("805401000F" + "00000001" + "20261214" + "093000" + "00000000" + "08");
        assertEquals("6581", wrong);
        assertEquals(1000, account.balance);

        // A second INITIALIZE gives a new random value. The key uses it, together with the first
        // answer's sequence number and the transaction number 00000002 that the PURCHASE below
        // sends.
        init = send("805001020B" + "01" + "000000C8" + TERMINAL + "0F");
        random = init.substring(22, 30);
        String key = CloudCardService.sessionKey(account.purchaseKey, random, seq, "00000002");
        // The date and time passed here must be the same strings that the PURCHASE command
        // carries.
        String mac1 = CloudCardService.mac1(key, "000000C8", "06", TERMINAL, "20261214" + "093000");
        String done = send("805401000F" + "00000002" + "20261214" + "093000" + mac1 + "08");
        // 20 hex digits are 8 bytes of data plus 9000. The balance drops from 1000 by 200 to 800,
        // and the local trade list records 200 as its latest entry.
        assertEquals(20, done.length());
        assertTrue(done.endsWith("9000"));
        assertEquals(800, account.balance);
        assertEquals("200", ResourceMgr.getInstance().getTrades(CloudCardUtils.getInstance().getDefaultFileName()).get(0).getMoney());
    }
}
