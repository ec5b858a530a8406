/*
 * Drives the payment screens end to end for a newly registered, logged-in user. A merchant pay
 * code is made and read back from its QR image. A merchant pay page hands an order to the cashier
 * and hears its answer. A card bound inside the pay plugin completes a payment that then appears
 * in the trade records. Records are narrowed by a chosen date range, and a card is bound, listed
 * and unbound from the app's own screens. Each test gets a fresh phone number in setUp, so one
 * test's accounts, cards and records never leak into another.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsanex.localserver.BankCardService;
import com.dalsanex.localserver.PayPlatformService;
import com.dalsanex.localserver.TradeRecordService;
import com.dalsanex.localserver.YmfService;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.interactjs.GztPayjs;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melnevo.android.GZTPayActivity;
import com.melnevo.android.Gpay;
import com.melnevo.android.InputCardActivity;
import com.melnevo.android.TiedCardActivity;
import com.melnevo.android.utils.Comms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.dalsanex.zunyi.activity.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Bank cards, QR pay code, trade records and pushed messages of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class CardsAndPayTest {
    /**
     * Shared by every test of the class; each setUp takes the current value and advances it, so
     * the first test uses a number ending in 5000, the next 5001, keeping every registration in
     * the run unique.
     */
    private static int next = 5000;
    private String phone;

    /**
     * Registration must come before login, and every test starts signed in as its own new user;
     * phone is kept for the later pay-code, SMS and push lookups.
     */
    @Before
    public void setUp() {
        phone = "1390000" + (next++);
        AccountTest.register(phone, "abc12345");
        AccountTest.login(phone, "abc12345");
    }

    /**
     * Casts the found view to EditText, so an id naming any other kind of view fails with
     * ClassCastException.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Counts data rows only: a ListView with headers or footers wraps its adapter in a
     * HeaderViewListAdapter whose count includes them, so the wrapped adapter's count is used in
     * that case.
     */
    private static int rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }

    /** The user becomes a merchant; answers the text of the pay code shown. */
    private static String payCode(YmfMerchatActivity ymf) throws Exception {
        // The register button is hidden until the merchant screen has loaded its state, so
        // clicking it earlier would do nothing.
        View regist = ymf.findViewById(R.id.ymf_regist);
        waitFor(() -> regist.getVisibility() == View.VISIBLE);
        regist.performClick();
        ImageView qr = ymf.findViewById(R.id.ymf_qrcode);
        waitFor(() -> qr.getVisibility() == View.VISIBLE);

        // Reads the shown QR image back to text. The drawable must be a BitmapDrawable, and its
        // pixels are copied row by row with a stride equal to the width. They are then turned into
        // luminance, binarized and decoded, and decode throws if no code is found.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void payCodeIsMadeForTheUser() throws Exception {
        // The decoded text carries a paycode parameter; indexOf plus 8, the length of "paycode=",
        // lands on the value (for "...?paycode=AB12" it gives "AB12"), which the service must map
        // back to this test's user.
        String text = payCode(Robolectric.buildActivity(YmfMerchatActivity.class).setup().get());
        assertEquals(phone, YmfService.userOfPaycode(text.substring(text.indexOf("paycode=") + 8)));
    }

    @Test
    public void merchantsPayPageOpensTheCashierWithItsPayTypesAndHearsItsAnswerForTheUser() throws Exception {
        YmfMerchatActivity ymf = Robolectric.buildActivity(YmfMerchatActivity.class).setup().get();
        String url = payCode(ymf);
        // The merchant number is taken from the status label by stripping its label prefix; it
        // becomes the seller passed to the page bridge below.
        String seller = ((TextView) ymf.findViewById(R.id.ymf_state)).getText().toString().replace("商户号：", "");
        YMFActivity page = Robolectric.buildActivity(YMFActivity.class, new Intent().putExtra("url", url)).setup().get();
        // The pay page puts its WebView as the first child of this container. The JavaScript
        // interface registered as gztPay is then called directly, as the page script would, with
        // amount, a unique order id, seller and pay type.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.Rl_webview)).getChildAt(0);
        ((GztPayjs) shadowOf(web).getJavascriptInterface("gztPay")).HtmlcallJava("6.00", "YMF" + System.nanoTime(), seller, "01");
        // The bridge starts the cashier for a result; replaying that intent into a real
        // GZTPayActivity lets its pay-type buttons load.
        Intent cashier = shadowOf(page).getNextStartedActivityForResult().intent;
        GZTPayActivity pay = Robolectric.buildActivity(GZTPayActivity.class, cashier).setup().get();
        // The WX tag shows the cashier has loaded its pay types before it is backed out of. The
        // cancelled result is handed back to the page, which reports it to the script as an error
        // for this user.
        waitFor(() -> pay.getWindow().getDecorView().findViewWithTag("WX") != null);
        pay.onBackPressed();
        shadowOf(page).receiveResult(cashier, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("javascript: getPushMsg('error','" + phone + "')", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Walks the view tree depth first and sets every EditText whose hint equals the given one, so
     * the plugin form is filled by hint rather than by id. A hint that matches nothing leaves the
     * form unchanged without failing.
     */
    private static void fill(View view, String hint, String text) {
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            ((EditText) view).setText(text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fill(((ViewGroup) view).getChildAt(i), hint, text);
            }
        }
    }

    @Test
    public void cardBoundInThePayPluginPaysAndThePaymentIsInTheRecords() {
        // A plain Activity hosts the plugin. Gpay is given one ampersand-separated order string
        // (amount, order id, seller and further fields) and starts the cashier for a result on
        // that host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The nanoTime suffix keeps the order id unique, so the later SMS-code lookup by order id
        // can only find this order.
        String orderId = "H5" + System.nanoTime();
        new Gpay(host).setValue("12.50&" + orderId + "&" + PayPlatformService.SELLER + "&009000&" + phone + "&0200&01&08512345678");
        GZTPayActivity pay = Robolectric.buildActivity(GZTPayActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> pay.getWindow().getDecorView().findViewWithTag("KJ") != null);

        // no card yet: the tied-card list opens the add-card screen, whose bound card pays at once
        pay.getWindow().getDecorView().findViewWithTag("KJ").performClick();
        TiedCardActivity tied = Robolectric.buildActivity(TiedCardActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        tied.findViewById(122).performClick();
        InputCardActivity add = Robolectric.buildActivity(InputCardActivity.class, shadowOf(tied).getNextStartedActivity()).setup().get();
        View form = add.getWindow().getDecorView();
        fill(form, "请输入姓名", "张三");
        fill(form, "请输入银行卡号", "6222020000005678");
        fill(form, "请输入身份证号", "52030219900101123X");
        fill(form, "银行预留手机号", phone);
        add.findViewById(2).performClick();
        // The SMS is sent from another thread, so the test waits until the service has recorded
        // it; its last six characters are the code.
        waitFor(() -> BankCardService.lastSms(phone) != null);
        String sms = BankCardService.lastSms(phone);
        fill(form, "请输入验证码", sms.substring(sms.length() - 6));
        add.findViewById(1).performClick();
        // The add-card screen only finishes once binding succeeds. The pending payment then gets
        // its own SMS code, keyed by order id, which surePay confirms.
        waitFor(add::isFinishing);
        assertEquals("绑卡成功！", ShadowToast.getTextOfLatestToast());
        waitFor(() -> PayPlatformService.smsCode(orderId) != null);
        pay.surePay(Comms.surePay, PayPlatformService.smsCode(orderId));
        waitFor(pay::isFinishing);
        // The cashier finishes with its outcome in the return extra, which this flow expects to be
        // "2" after the confirmed payment.
        assertEquals("2", shadowOf(pay).getResultIntent().getStringExtra("return"));

        PersonSelectTradingActivity trading = Robolectric.buildActivity(PersonSelectTradingActivity.class).setup().get();
        ListView records = trading.findViewById(R.id.tradingList);
        // The new user's only trade is this payment, so the default record list must show exactly
        // one row.
        waitFor(() -> rows(records) == 1);
    }

    /**
     * Formats the day the given number of days before today as yyyyMMdd; Calendar.add rolls over
     * month and year borders, so 40 days back lands in an earlier month.
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    @Test
    public void recordsAreFilteredByTheChosenDates() {
        // Trades aged 0, 10, 40, 200 and 400 days. The default list shows one (today), the month
        // choice two (0 and 10), and the year choice four (all but 400).
        for (int days : new int[]{0, 10, 40, 200, 400}) {
            TradeRecordService.record(phone, "S01", "遵义超市", daysAgo(days), "101500", 1250, "WECHAT", "SUCCESS");
        }
        PersonSelectTradingActivity trading = Robolectric.buildActivity(PersonSelectTradingActivity.class).setup().get();
        ListView list = trading.findViewById(R.id.tradingList);
        waitFor(() -> rows(list) == 1);

        // The right-hand title opens the date choices as a popup, fetched as the application's
        // latest popup window.
        trading.findViewById(R.id.ritgh_text).performClick();
        PopupWindow dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dates.getContentView().findViewById(R.id.date_month).performClick();
        waitFor(() -> rows(list) == 2);
        // The popup is opened a second time for the year choice; afterwards the title text names
        // the chosen range.
        trading.findViewById(R.id.ritgh_text).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.date_year).performClick();
        waitFor(() -> rows(list) == 4);
        assertEquals("一年内", ((TextView) trading.findViewById(R.id.ritgh_text)).getText().toString());
    }

    @Test
    public void cardIsBoundListedAndUnbound() {
        Robolectric.buildActivity(HomeActivity.class).create();
        BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        type(bind, R.id.userName, "张三");
        type(bind, R.id.idCard, "52030219900101123X");
        type(bind, R.id.bankNumber, "6222020000001234");
        type(bind, R.id.phone, phone);
        // The code request is asynchronous; the success toast signals that the SMS has been
        // stored, so lastSms is read only after it.
        bind.findViewById(R.id.sendCode).performClick();
        waitFor(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        String sms = BankCardService.lastSms(phone);
        type(bind, R.id.phoneCode, sms.substring(sms.length() - 6));
        bind.findViewById(R.id.submit).performClick();
        waitFor(bind::isFinishing);
        assertEquals("绑卡成功！", ShadowToast.getTextOfLatestToast());

        // A fresh list screen loads cards from the service. Row 0 is built straight from the
        // adapter to read the bank name and the masked tail, for example a number ending 1234
        // shown with a leading space before the label.
        BindCardListActivity list = Robolectric.buildActivity(BindCardListActivity.class).setup().get();
        ListView cards = list.findViewById(R.id.bindListView);
        waitFor(() -> cards.getAdapter().getCount() == 1);
        View row = cards.getAdapter().getView(0, null, cards);
        assertEquals("工商银行", ((TextView) row.findViewById(R.id.bankName)).getText().toString());
        assertEquals(" 尾号 1234", ((TextView) row.findViewById(R.id.bankPass)).getText().toString());

        row.findViewById(R.id.unbind).performClick();
        // Toasts are cleared after the unbind click, so the wait below can only be met by the
        // toast from confirming, not the earlier bind toast.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureExti).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // The same adapter drops the card after unbinding, so no new list screen is needed to see
        // zero rows.
        assertEquals(0, cards.getAdapter().getCount());
    }
}
