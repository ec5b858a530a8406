/*
 * Checks that the cloud card screens show and act on what the local servers return. Each test
 * first opens a card for its own phone number through BusServiceTest.openCard. It then builds one
 * screen, or a chain of screens, clicks through it and waits for asynchronous results. Server-side
 * state is read and changed through CloudCardService and PayPlatformService, and local card state
 * through CloudCardUtils and ResourceMgr. Balances are in cents, so 1234 is shown as 12.34.
 */
package com.draledor.buscardhce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.dalsanex.buscard.activity.CouldPrintActivity;
import com.dalsanex.localserver.CloudCardService;
import com.dalsanex.localserver.PayPlatformService;
import com.dalsanex.zunyi.activity.OtherHtmlActivity;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.interactjs.GztInteractJs;
import com.draledor.entity.CloudCardConfig;
import com.draledor.entity.City;
import com.draledor.entity.PrintRecord;
import com.draledor.hce.ResourceMgr;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.TimeUtil;
import com.draledor.util.TransUtil;
import com.gprinter.print.PrinterConnectDialog;
import com.gprinter.service.GpPrintService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The cloud card's screens show what the server gives. */
@RunWith(RobolectricTestRunner.class)
public class CloudCardScreensTest {

    /**
     * Polls for at most 200 × 50 ms = 10 s and never fails by itself. Every caller asserts the
     * same condition afterwards, so a timeout still shows up as a test failure.
     */
    private static void settle(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** From the home's entry: a deposit left unpaid at the cashier opens no card; a paid one does. */
    @Test
    public void cardOpensOnlyOnceItsDepositIsPaid() throws Exception {
        ShadowActivity entry = BusServiceTest.entry("13800000026");
        // The deposit is left unpaid at the cashier, and that result is delivered to the entry's
        // contract request.
        entry.receiveResult(entry.getNextStartedActivityForResult().intent, Activity.RESULT_OK, BusServiceTest.payDeposit(false));
        assertEquals("开卡正在受理中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CloudCardUtils.getInstance().getCardsInfo().size());
        // The server account stays unopened, so the same user can still open the card below;
        // openCard repeats the whole entry flow.
        assertFalse(CloudCardService.account("13800000026").opened);

        assertTrue(BusServiceTest.openCard("13800000026").opened);
    }

    /** A top-up paid at the cashier is credited on the card's home. */
    @Test
    public void paidTopUpShowsOnTheCardHome() throws Exception {
        final CloudCardService.Account account = BusServiceTest.openCard("13800000027");
        ApplicationActivity home = Robolectric.buildActivity(ApplicationActivity.class).setup().get();
        home.findViewById(R.id.rl_recharge).performClick();
        Intent recharge = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        OnlineAmountActivity amount = Robolectric.buildActivity(OnlineAmountActivity.class, recharge).setup().get();
        // Choosing an amount makes the screen load a discount from the server. Recharge is clicked
        // only once that discount is visible.
        amount.findViewById(R.id.rb_four).performClick();
        final View discount = amount.findViewById(R.id.tv_dm);
        settle(() -> discount.getVisibility() == View.VISIBLE);
        amount.findViewById(R.id.tv_recharge).performClick();
        BusServiceTest.cashier(amount, true);
        BusServiceTest.waitFor(amount::isFinishing);

        // The home gets the recharge result with no data and then reloads the balance. 5000 cents
        // is the "50..." shown on the home.
        Shadows.shadowOf(home).receiveResult(recharge, Activity.RESULT_OK, null);
        final TextView money = home.findViewById(R.id.tv_onlineAmount);
        settle(() -> money.getText().toString().startsWith("50"));
        assertTrue(money.getText().toString().startsWith("50"));
        assertEquals(5000, account.balance);
    }

    /** The credit card opens for its paid order; the card's home then no longer offers it. */
    @Test
    public void creditCardOpensForItsPaidOrder() throws Exception {
        BusServiceTest.openCard("13800000028");
        OpenCreditCardActivity open = Robolectric.buildActivity(OpenCreditCardActivity.class,
                new Intent().putExtra("fileName", "0gygj")).setup().get();
        open.findViewById(R.id.credit_openCard_recharge).performClick();
        BusServiceTest.cashier(open, true);
        BusServiceTest.waitFor(open::isFinishing);
        assertEquals(ApplicationActivity.class.getName(), Shadows.shadowOf(open).getNextStartedActivity().getComponent().getClassName());

        // A new home built after the order was paid must hide the credit card entry once its data
        // has loaded.
        final View offer = Robolectric.buildActivity(ApplicationActivity.class).setup().get().findViewById(R.id.rl_feedback);
        settle(() -> offer.getVisibility() == View.GONE);
        assertEquals(View.GONE, offer.getVisibility());
    }

    @Test
    public void supportedCitiesAndPhonesAreTheServers() throws Exception {
        BusServiceTest.openCard("13800000021");
        final ListView cities = Robolectric.buildActivity(SupportCityActivity.class).setup().get().findViewById(R.id.support_city_list);
        // Waits for the server's list; exactly three cities are expected.
        settle(() -> cities.getAdapter().getCount() > 0);
        assertEquals(3, cities.getAdapter().getCount());
        assertEquals("遵义", ((City) cities.getAdapter().getItem(0)).getCityName());

        // the phones' list has a header row before the server's phones
        final ListView phones = Robolectric.buildActivity(SupportPhoneListActivity.class).setup().get().findViewById(R.id.support_phone_list);
        // A count above 1 means the server's phones have arrived after the header row. Position 1
        // is the first server phone, and 4 rows are one header plus three phones.
        settle(() -> phones.getAdapter().getCount() > 1);
        assertEquals(4, phones.getAdapter().getCount());
        assertEquals("robolectric", ((TextView) phones.getAdapter().getView(1, null, phones).findViewById(R.id.cloudDeviceName)).getText().toString());
    }

    @Test
    public void openCardScreenShowsTheServersAmounts() throws Exception {
        BusServiceTest.openCard("13800000023");
        final TextView pay = Robolectric.buildActivity(OpenCardActivity.class).setup().get().findViewById(R.id.payMoney);
        settle(() -> pay.getText().length() > 0);
        // The amount shown comes from the server.
        assertEquals("10.00元", pay.getText().toString());
    }

    /** The card's review opened from a web page: once the server has issued the card again, the card is in use again. */
    @Test
    public void cardReviewFromTheWebPutsTheCardBackInUse() throws Exception {
        BusServiceTest.openCard("13800000029");
        CloudCardConfig card = CloudCardUtils.getInstance().searCards("isDefault", "1").get(0);
        // OtherHtmlActivity loads this address. The test then calls its JavaScript bridge object
        // straight away instead of running page script.
        ConfigMsg.getInstance().setOtherHtmlUrl("https://front.walletsvc.example/gzt/index/index.html");
        OtherHtmlActivity web = Robolectric.buildActivity(OtherHtmlActivity.class).setup().get();
        ((GztInteractJs) shadowOf((WebView) web.findViewById(R.id.web)).getJavascriptInterface("gztObj"))
                .openLocalModule("hceCardAudit", TransUtil.transToJsonStr(card));
        // openLocalModule hands its work to the main looper, so the started activity is only
        // visible after idling.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(RetransactActivity.class.getName(), next.getComponent().getClassName());
        final RetransactActivity review = Robolectric.buildActivity(RetransactActivity.class, next).setup().get();
        review.findViewById(R.id.tv_retransact_enter).performClick();
        settle(review::isFinishing);
        assertTrue(review.isFinishing());
        // After the review finishes, the user still has one card.
        assertEquals(1, CloudCardUtils.getInstance().getCardsInfo().size());
    }

    /** The riding code screen shows a code from the server and the card's balance. */
    @Test
    public void ridingCodeScreenShowsTheCodeAndBalance() throws Exception {
        final CloudCardService.Account account = BusServiceTest.openCard("13800000025");
        account.balance = 1234;
        PayQrCodeActivity activity = Robolectric.buildActivity(PayQrCodeActivity.class).setup().get();
        final ImageView code = activity.findViewById(R.id.pay_qrCode);
        final TextView money = activity.findViewById(R.id.moneyNum);
        // "****" is shown until the balance arrives, so the wait needs both the code image and a
        // real amount.
        settle(() -> code.getDrawable() != null && !"****".equals(money.getText().toString()));
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        // 1234 cents is shown as 12.34.
        assertEquals("12.34", money.getText().toString());
    }

    /** Loading 10 yuan onto the phone's offline wallet takes it from the online account. */
    @Test
    public void offlineLoadMovesMoneyToTheCard() throws Exception {
        final CloudCardService.Account account = BusServiceTest.openCard("13800000024");
        account.balance = 5000;
        OfflneAplActivity activity = Robolectric.buildActivity(OfflneAplActivity.class).setup().get();
        activity.findViewById(R.id.rb_one).performClick();
        activity.findViewById(R.id.tv_offRecharge).performClick();
        final String file = CloudCardUtils.getInstance().getDefaultFileName();
        // ResourceMgr returns the card balance as a hex string, so it is parsed in base 16. 1000
        // cents, which is 10 yuan, moves from the account's 5000, leaving 4000.
        settle(() -> Integer.parseInt(ResourceMgr.getInstance().getBalance(file), 16) > 0);
        assertEquals(1000, Integer.parseInt(ResourceMgr.getInstance().getBalance(file), 16));
        assertEquals(4000, account.balance);
    }

    /** A top-up whose notice failed is offered again from the card's home; retrying it credits the paid order, listed with its receipt. */
    @Test
    public void failedTopUpIsOfferedForRetry() throws Exception {
        final CloudCardService.Account account = BusServiceTest.openCard("13800000022");
        CloudCardConfig card = CloudCardUtils.getInstance().searCards("isDefault", "1").get(0);
        // The nanoTime suffix makes the order number unique, so earlier runs on the pay platform
        // cannot clash with it.
        String order = "T" + System.nanoTime();
        // These four fields on the default card set up a failed top-up: the retry flag, the
        // pending order with 500 cents, the failure time set to now, and the list of retries shown
        // in the popup.
        CloudCardUtils.getInstance().freshData("cloudcardId", card.getCloudcardId(), "rechargeTry", "yes");
        CloudCardUtils.getInstance().freshData("cloudcardId", card.getCloudcardId(), "rechargeTryMsg",
                "{\"userid\":\"13800000022\",\"tradeno\":\"" + order + "\",\"money\":\"500\"}");
        CloudCardUtils.getInstance().freshData("cloudcardId", card.getCloudcardId(), "rechargeFailTime", TimeUtil.getCurrentDate());
        CloudCardUtils.getInstance().freshData("cloudcardId", card.getCloudcardId(), "retryList",
                "{\"retries\":[{\"name\":\"申请充值\",\"time\":\"20261214093000\"}]}");

        ApplicationActivity activity = Robolectric.buildActivity(ApplicationActivity.class).setup().get();
        activity.findViewById(R.id.rl_recharge).performClick();
        // With a failed top-up pending, the recharge click shows the retry popup instead of
        // starting a screen.
        ShadowLooper.idleMainLooper();
        PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());

        // The order must be paid on the platform before retrying, or the retry has nothing to
        // credit.
        PayPlatformService.markPaid(order);
        ViewGroup content = (ViewGroup) pop.getContentView();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // The retry button is found by its label among the popup's direct children only.
            if (child instanceof Button && "重试".equals(((Button) child).getText().toString())) {
                child.performClick();
            }
        }
        settle(() -> account.balance == 500);
        assertEquals(500, account.balance);

        // the credited top-up is listed in the card's trade records
        ListView list = Robolectric.buildActivity(TradeRecordActivity.class).setup().get().findViewById(R.id.list_view);
        // The list adds header rows, so the wrapped adapter is unwrapped to count only trade
        // records.
        final ListAdapter records = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        settle(() -> records.getCount() > 0);
        assertEquals(1, records.getCount());
        assertEquals("充值成功", ((TextView) records.getView(0, null, list).findViewById(R.id.tv_success)).getText().toString());

        // and its receipt is offered for printing from the card home's print entry
        View entry = activity.findViewById(R.id.tv_print);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        CouldPrintActivity printing = Robolectric.buildActivity(CouldPrintActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView print = printing.findViewById(R.id.listView);
        final ListAdapter receipts = ((HeaderViewListAdapter) print.getAdapter()).getWrappedAdapter();
        settle(() -> receipts.getCount() > 0);
        assertEquals(order, ((PrintRecord) receipts.getItem(0)).getTradeno());
        assertEquals("500", ((PrintRecord) receipts.getItem(0)).getMoney());

        // printing it asks for a printer first; once one is connected the receipt is printed,
        // marked printed on the server and gone from the list
        print.performItemClick(receipts.getView(0, null, print), 1, 0);
        printing.findViewById(R.id.print).performClick();
        // The first print click opens the printer dialog. Clicking the first child of its layout's
        // first child connects a printer, and the second print click prints.
        PrinterConnectDialog connect = Robolectric.buildActivity(PrinterConnectDialog.class, shadowOf(printing).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) connect.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        printing.findViewById(R.id.print).performClick();
        // Waits on the server's receipt list without idling the main looper. Printing and marking
        // the receipt printed happen off the main thread.
        for (int i = 0; i < 200 && !account.receipts.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(account.receipts.isEmpty());
        settle(() -> "暂无记录！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, receipts.getCount());
        // The printed bytes are decoded as GB18030. They must hold the card number and 5.00, which
        // is the 500-cent top-up.
        String paper = new String(GpPrintService.printed(0), "GB18030");
        assertTrue(paper.contains(account.cardNo));
        assertTrue(paper.contains("5.00"));
    }
}
