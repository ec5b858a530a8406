/*
 * Exercises the bus card recharge flow with NfcCardStandIn cards, from a tap on ReadCardActivity
 * through RechargeActivity's amount choice and the cashier's result to WriteCardActivity's load.
 * It also covers the screens for a failed write, a refund and a retry. Each step waits for the
 * next started activity and builds that screen from its intent, so the chain of intents carries
 * the order and card data forward. The card is a field that tap() reads each time, and its balance
 * is checked afterwards to see whether a load reached it. Every test signs in as a new user and
 * gets a new card.
 */
package com.lannenex.buscard.ui;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.dalsanex.buscard.cardsim.NfcCardStandIn;
import com.dalsanex.buscard.nfc.CardIsoDep;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.localserver.BusCardService;
import com.dalsanex.localserver.PayPlatformService;
import com.melnevo.android.GZTPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * CardIsoDep is installed as a Robolectric shadow for every test, and its waitUntil is also the
 * polling helper for screens and toasts here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardIsoDep.class)
public class BusCardRechargeTest {
    /** A Zunyi card's public file: station 5630, number 5630000012345678, valid to 2030-12-31. */
    private static final String CARD_ID = "5630000012345678";
    /**
     * CARD_ID occurs once in this string, which lets the first test derive a second card by
     * replacing it.
     */
    private static final String PUBLIC_INFO = "0000" + "5630" + "0000000000000000" + CARD_ID + "20200101" + "20301231" + "0001";

    /**
     * Static, so it counts across the whole class: the first test signs in as 13800000000, the
     * next as 13800000001, and from the eleventh on the id has twelve digits.
     */
    private static int users;
    private NfcCardStandIn card;

    @Before
    public void signIn() {
        ContextUtil.setUserId("1380000000" + users++);
        // Cleared because the field is static and would carry a previous test's value into this
        // one.
        ContextUtil.NfcIntent = null;
        // Balances are in hundredths of a yuan: 1000 is shown as "10.00". The key is loaded from
        // BusCardService for this card number.
        card = NfcCardStandIn.busCard(PUBLIC_INFO, 1000, BusCardService.loadKey(CARD_ID));
    }

    private Intent tap() {
        // Reads the card field at call time, so reassigning card changes which card the next tap
        // presents.
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.getTag());
    }

    private static Intent next(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // A one-element array lets the lambda store what it found, since a lambda captures only
        // effectively final locals. getNextStartedActivity also consumes the intent, so each call
        // returns the screen started after the one before.
        Intent[] found = new Intent[1];
        CardIsoDep.waitUntil(() -> (found[0] = shadow.getNextStartedActivity()) != null);
        return found[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the card on the read screen; the card check opens the recharge screen. */
    private RechargeActivity readCard() throws Exception {
        // newIntent delivers the tap to the already running read screen rather than creating a new
        // one.
        ReadCardActivity read = Robolectric.buildActivity(ReadCardActivity.class).setup().newIntent(tap()).get();
        Intent recharge = next(read);
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        return Robolectric.buildActivity(RechargeActivity.class, recharge).setup().get();
    }

    /** Picks 50 yuan, waits for the payable sum (2 yuan off), and asks to pay: the payment screen is opened. */
    private Intent chooseAndPay(RechargeActivity recharge) throws Exception {
        RecyclerView amounts = (RecyclerView) recharge.findViewById(R.id.rv_recharge);
        amounts.measure(0, 0);
        // Laying out the list creates its view holders; position 3 is the 50 yuan amount.
        amounts.layout(0, 0, 1080, 1920);
        amounts.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The payable sum is filled in asynchronously, so the pay button is pressed only once it
        // reads 48.00, that is 50 minus the 2 yuan discount.
        CardIsoDep.waitUntil(() -> text(recharge, R.id.tv_payment).equals("48.00"));
        recharge.findViewById(R.id.btn_recharge).performClick();
        return next(recharge);
    }

    private static void payResult(RechargeActivity recharge, Intent pay, String result) {
        // The cashier's answer travels in the "return" extra; these tests use "2" for paid and "1"
        // for not paid.
        shadowOf(recharge).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("return", result));
    }

    /** The pay channel reports the cashier's order (the second field of its value) paid, and the cashier says so. */
    private static void paid(RechargeActivity recharge, Intent pay) {
        // The "value" extra is "&"-separated with the order id second, as in price&order&…, so
        // index 1 is the order. It is marked paid on the server before the result is delivered.
        PayPlatformService.markPaid(pay.getStringExtra("value").split("&")[1]);
        payResult(recharge, pay, "2");
    }

    /**
     * Opens the write screen, which asks the card to begin the load and the server for the key;
     * before the key comes back, another reader command ends the card's load session.
     */
    private WriteCardActivity writeInterrupted(Intent write) {
        // Calling create() alone, rather than setup(), is what lets the extra card command come
        // between the screen's creation and the rest of its lifecycle.
        ActivityController<WriteCardActivity> writer = Robolectric.buildActivity(WriteCardActivity.class, write).create();
        card.exchange(new byte[]{(byte) 0x80, 0x5C, 0x00, 0x02, 0x04});
        return writer.start().resume().visible().get();
    }

    /** Two cards tapped one after another on the read screen: each shows its own number and balance. */
    @Test
    public void readingCardShowsItsNumberAndBalance() throws Exception {
        ActivityController<ReadCardActivity> read = Robolectric.buildActivity(ReadCardActivity.class).setup();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, next(read.newIntent(tap()).get())).setup().get();
        assertEquals(CARD_ID, text(recharge, R.id.tv_card_id));
        assertEquals("10.00", text(recharge, R.id.tv_card_balance));
        assertEquals("遵义公交卡", text(recharge, R.id.tv_city_card));

        String second = "5630000087654321";
        // The second card differs only in number, balance and key; 2550 shows as "25.50".
        card = NfcCardStandIn.busCard(PUBLIC_INFO.replace(CARD_ID, second), 2550, BusCardService.loadKey(second));
        recharge = Robolectric.buildActivity(RechargeActivity.class, next(read.newIntent(tap()).get())).setup().get();
        assertEquals(second, text(recharge, R.id.tv_card_id));
        assertEquals("25.50", text(recharge, R.id.tv_card_balance));
    }

    @Test
    public void cardWithoutTransportAppIsRefused() throws Exception {
        card = NfcCardStandIn.bankCard("6222021234567890123", 5000);
        ReadCardActivity read = Robolectric.buildActivity(ReadCardActivity.class).setup().newIntent(tap()).get();
        assertEquals("暂不支持此类型卡片，请到公交网点进行充值！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(read).getNextStartedActivity());
    }

    @Test
    public void paidRechargeWritesNewBalanceToCard() throws Exception {
        RechargeActivity recharge = readCard();
        paid(recharge, chooseAndPay(recharge));
        Intent write = next(recharge);
        WriteCardActivity writer = Robolectric.buildActivity(WriteCardActivity.class, write).setup().get();
        Intent done = next(writer);
        assertEquals(RechargeInfoActivity.class.getName(), done.getComponent().getClassName());
        // 1000 plus the 50 yuan load of 5000 gives 6000, although only 48.00 was paid.
        assertEquals(6000, card.getBalance());
    }

    @Test
    public void unpaidRechargeStopsBeforeWriting() throws Exception {
        RechargeActivity recharge = readCard();
        payResult(recharge, chooseAndPay(recharge), "1");
        // The first idle runs work already posted, the sleep gives background requests time to
        // answer, and the second idle runs what they posted back; only then is a missing started
        // activity meaningful.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(recharge).getNextStartedActivity());
        assertEquals(1000, card.getBalance());
    }

    @Test
    public void cashierOffersThePayTypesAndCancelledPayLoadsNothing() throws Exception {
        RechargeActivity recharge = readCard();
        Intent pay = chooseAndPay(recharge);
        GZTPayActivity cashier = Robolectric.buildActivity(GZTPayActivity.class, pay).setup().get();
        CardIsoDep.waitUntil(() -> cashier.getWindow().getDecorView().findViewWithTag("PSOP") != null);
        cashier.onBackPressed();
        // The cashier's own result intent, produced by the back press, is handed to the recharge
        // screen rather than one built by the test.
        shadowOf(recharge).receiveResult(pay, Activity.RESULT_OK, shadowOf(cashier).getResultIntent());
        CardIsoDep.waitUntil(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(recharge).getNextStartedActivity());
        assertEquals(1000, card.getBalance());
    }

    @Test
    public void failedWriteIsListedAndRefunded() throws Exception {
        RechargeActivity recharge = readCard();
        paid(recharge, chooseAndPay(recharge));
        WriteCardActivity writer = writeInterrupted(next(recharge));
        Intent fail = next(writer);
        assertEquals(WriteCardFailActivity.class.getName(), fail.getComponent().getClassName());
        assertEquals(1000, card.getBalance());

        // the order is still paid and unwritten: the records list shows it failed
        BusCardRecordActivity records = Robolectric.buildActivity(BusCardRecordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_consume);
        CardIsoDep.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        WriteCardFailActivity failed = Robolectric.buildActivity(WriteCardFailActivity.class, fail).setup().get();
        failed.findViewById(R.id.rl_refund).performClick();
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, next(failed)).setup().get();
        // The refund is the 48.00 actually paid, not the 50.00 that was to be loaded.
        assertEquals("48.00", text(refund, R.id.tv_refund_money));
        refund.findViewById(R.id.btn_refund_money).performClick();
        assertEquals(RefundInfoActivity.class.getName(), next(refund).getComponent().getClassName());
    }

    @Test
    public void failedWriteCanBeRetried() throws Exception {
        RechargeActivity recharge = readCard();
        paid(recharge, chooseAndPay(recharge));
        WriteCardActivity writer = writeInterrupted(next(recharge));
        WriteCardFailActivity failed = Robolectric.buildActivity(WriteCardFailActivity.class, next(writer)).setup().get();
        // Reading the card again starts a new write screen for the same paid order, which this
        // time runs without interruption and loads the full 5000.
        failed.findViewById(R.id.rl_read_card).performClick();
        WriteCardActivity retry = Robolectric.buildActivity(WriteCardActivity.class, next(failed)).setup().get();
        assertEquals(RechargeInfoActivity.class.getName(), next(retry).getComponent().getClassName());
        assertEquals(6000, card.getBalance());
    }
}
