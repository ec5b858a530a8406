/*
 * Tests the payment plug-in against a local server started before every test. Gpay.setValue takes
 * an "&"-separated order and opens GZTPayActivity, whose pay types appear as views tagged WX, XP,
 * ALI, YL, PSOP and ZH. Each test drives one pay type through the screens it opens. It uses
 * PayPlatformService to set card PINs, read SMS codes, mark orders paid and check their status.
 * The cashier ends by finishing with a "return" extra, "2" when paid and "1" when it closed
 * unpaid, which result() reads.
 */
package com.melnevo.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.buscard.utlis.TestContextUtil;
import com.dalsanex.buscard.cardsim.NfcCardStandIn;
import com.dalsanex.buscard.nfc.CardIsoDep;
import com.dalsanex.localserver.LocalServer;
import com.dalsanex.localserver.PayPlatformService;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.HttpRequest;
import com.dalsanex.zunyi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torsazo.SDAndIC.PbocKernel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PbocKernel and CardIsoDep are installed as shadows for all tests, and the plain Application is
 * used unless a test names another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {CardIsoDep.class, PbocKernel.class})
public class PaymentPluginTest {
    private static final String USER = "13800000000";
    private Activity host;
    private String orderId;

    @Before
    public void setUp() {
        LocalServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // nanoTime makes each order id new, so no test reuses an order the server may still hold
        // from an earlier one.
        orderId = "ORD" + System.nanoTime();
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 500 checks 20 ms apart, about ten seconds; the main looper is idled after each
        // sleep so results posted back from background threads are handled before the next check.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.call());
    }

    /** The cashier as a page's pay call opens it, with its pay types loaded. */
    private GZTPayActivity cashier(String price) throws Exception {
        // The fields are price, order id, seller, literal codes, user and a phone number, joined
        // by "&". The answer contains "200" when the order is accepted, while a price of "abc"
        // gets "300".
        String answer = new Gpay(host).setValue(price + "&" + orderId + "&" + PayPlatformService.SELLER + "&009000&"
                + USER + "&0200&01&13900000000");
        assertTrue(answer, answer.contains("200"));
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        // Cleared so later checks on the host see nothing left from this call.
        shadowOf(host).clearNextStartedActivities();
        final GZTPayActivity pay = Robolectric.buildActivity(GZTPayActivity.class, intent).setup().get();
        // Waiting for the WX tag means the cashier is returned with its pay types on screen and
        // ready to click.
        waitUntil(() -> pay.getWindow().getDecorView().findViewWithTag("WX") != null);
        return pay;
    }

    private static boolean hasText(View view, String text) {
        // Depth-first search over the whole view tree for an exact text match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String result(Activity activity) {
        return shadowOf(activity).getResultIntent().getStringExtra("return");
    }

    @Test
    public void cashierShowsTheOrderAndTheMerchantsPayTypes() throws Exception {
        GZTPayActivity pay = cashier("12.5");
        View root = pay.getWindow().getDecorView();
        assertTrue(hasText(root, "￥12.50"));
        assertTrue(hasText(root, "订单号：" + orderId));
        assertTrue(hasText(root, "微信支付"));
        assertTrue(hasText(root, "银联快捷支付"));

        assertTrue(new Gpay(host).setValue("abc&" + orderId).contains("300"));

        // a coupon under the price lowers what is paid
        clickText(root, "优惠券：不使用");
        Intent coupons = shadowOf(pay).getNextStartedActivity();
        GZTSDKYhqActivity picker = Robolectric.buildActivity(GZTSDKYhqActivity.class, coupons).setup().get();
        ListView list = findList(picker.getWindow().getDecorView());
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // getView builds a fresh row outside any layout. Its second child picks the coupon, and
        // the cashier's total drops by 2.00, from 12.50 to 10.50.
        View row = list.getAdapter().getView(0, null, list);
        ((ViewGroup) row).getChildAt(1).performClick();
        assertTrue(hasText(root, "￥10.50"));
    }

    private static void clickText(View view, String text) {
        // Unlike hasText, it keeps walking after a match, so every view with that text is clicked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void payTypesPlaceTheirOrderAndEndUnpaid() throws Exception {
        GZTPayActivity pay = cashier("8.00");
        pay.getWindow().getDecorView().findViewWithTag("XP").performClick();
        // The page is started asynchronously; peek waits without consuming the intent, which the
        // next line then takes.
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(DoubtActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains(orderId));
        assertEquals("UNPAID", PayPlatformService.status(orderId));

        pay.getWindow().getDecorView().findViewWithTag("ALI").performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(shadowOf(pay).getNextStartedActivity().getStringExtra("url").contains("payType=ALI"));

        pay.getWindow().getDecorView().findViewWithTag("YL").performClick();
        waitUntil(pay::isFinishing);
        assertEquals("1", result(pay));
        assertEquals("UNPAID", PayPlatformService.status(orderId));
    }

    @Test
    @Config(application = TestContextUtil.class)
    public void weChatPayReachesWeChatWithTheAppsIdAndIsUnpaidUntilTheChannelReportsIt() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The signature is read by reflection from the SDK's WX_APP_SIGNATURE field, so the
        // installed package carries the signature the SDK holds; the metadata names its pay entry
        // class.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        weChat.signatures = new Signature[] {new Signature((String) certificate.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(host.getPackageManager()).installPackage(weChat);

        GZTPayActivity pay = cashier("3.00");
        pay.getWindow().getDecorView().findViewWithTag("WX").performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(pay).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("YOUR_WECHAT_APP_ID", toWeChat.getStringExtra("_wxapi_payreq_appid"));
        assertEquals("UNPAID", PayPlatformService.status(orderId));
        assertFalse(pay.isFinishing());

        // The order is marked paid on the local server before the errCode 0 response reaches the
        // entry screen; the cashier then ends with "2".
        PayPlatformService.markPaid(orderId);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        entry.onResp(resp);
        waitUntil(pay::isFinishing);
        assertEquals("2", result(pay));
    }

    @Test
    public void boundCardIsListedAndPaysOnlyWithItsSmsCode() throws Exception {
        GZTPayActivity pay = cashier("20.00");
        AddGYBackActivity add = Robolectric.buildActivity(AddGYBackActivity.class).setup().get();
        // Fields are taken by position: children 1 to 4 are card number, name, id number and
        // phone, and child 5 submits.
        ViewGroup form = (ViewGroup) ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0);
        // nanoTime modulo 10^11 plus 10^11 is always a 12-digit number, so the card has 16 digits
        // and changes from run to run; a remainder of 42 gives 6222100000000042.
        String card = "6222" + (System.nanoTime() % 100000000000L + 100000000000L);
        ((EditText) form.getChildAt(1)).setText(card);
        ((EditText) form.getChildAt(2)).setText("张三");
        ((EditText) form.getChildAt(3)).setText("520102199001011234");
        ((EditText) form.getChildAt(4)).setText("13900000000");
        form.getChildAt(5).performClick();
        // The wait ends once the server holds an SMS code for this order; bankCode shows that the
        // open cashier took the newly bound card.
        waitUntil(() -> PayPlatformService.smsCode(orderId) != null);
        assertEquals(card, pay.bankCode);

        GYBCardListActivity list = Robolectric.buildActivity(GYBCardListActivity.class).setup().get();
        ListView listView = findList(list.getWindow().getDecorView());
        assertNotNull(listView);
        waitUntil(() -> listView.getAdapter().getCount() > 0);

        String code = PayPlatformService.smsCode(orderId);
        // Picks whichever of "111111" and "000000" differs from the real code, so the first
        // attempt is always wrong.
        pay.surePay(Comms.surePay, code.equals("000000") ? "111111" : "000000");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        pay.surePay(Comms.surePay, code);
        waitUntil(pay::isFinishing);
        assertEquals("2", result(pay));
        assertEquals("PAID", PayPlatformService.status(orderId));
    }

    @Test
    public void tapCardPaymentIsRefusedWithAWrongPin() throws Exception {
        GZTPayActivity pay = cashier("5.00");
        String card = "6228" + (System.nanoTime() % 100000000000L + 100000000000L);
        PayPlatformService.setCardPin(card, "246810");
        // The card's data is written straight into the cashier's fields, so no tap is needed
        // before paikPay.
        pay.selectPay = "PSOP";
        pay.bankCode = card;
        pay.CardSerialNumber = "01";
        pay.AdditionalData55 = "9F2608";
        pay.Track2Data = card + "D2512";
        pay.paikPay(Comms.trading, "135790", "1214100000");
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        pay.paikPay(Comms.trading, "246810", "1214100000");
        waitUntil(pay::isFinishing);
        assertEquals("2", result(pay));
    }

    @Test
    public void tappedBankCardIsReadThenPaysWithItsPin() throws Exception {
        GZTPayActivity pay = cashier("5.00");
        // Here the modulus is 10^14, giving a 15-digit suffix and a 19-digit card number.
        String card = "6228" + (System.nanoTime() % 100000000000000L + 100000000000000L);
        PayPlatformService.setCardPin(card, "135790");
        pay.getWindow().getDecorView().findViewWithTag("PSOP").performClick();
        ActivityController<NFCPayActivity> tap = Robolectric.buildActivity(NFCPayActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup();
        tap.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, NfcCardStandIn.bankCard(card, 0).getTag()));
        waitUntil(tap.get()::isFinishing);
        assertEquals(card, pay.bankCode);

        Intent pin = shadowOf(pay).getNextStartedActivity();
        InputPasswordActivity keys = Robolectric.buildActivity(InputPasswordActivity.class, pin).setup().get();
        for (char digit : "135790".toCharArray()) {
            // Each digit is clicked by its key's text; the test expects the cashier to finish with
            // no further step after the six digits.
            clickText(keys.getWindow().getDecorView(), String.valueOf(digit));
        }
        waitUntil(pay::isFinishing);
        assertEquals("2", result(pay));
    }

    @Test
    public void bankOfChinaPageIsLoadedAndItsOrderStateEndsThePay() throws Exception {
        GZTPayActivity pay = cashier("9.00");
        pay.getWindow().getDecorView().findViewWithTag("ZH").performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent page = shadowOf(pay).getNextStartedActivity();
        ZhPayActivity bank = Robolectric.buildActivity(ZhPayActivity.class, page).setup().get();
        // The bank page is loaded as data into the web view, and the shadow exposes the HTML
        // passed to loadDataWithBaseURL.
        assertTrue(shadowOf(bank.webview).getLastLoadDataWithBaseURL().data.contains("订单 " + orderId + " 待支付"));
        assertEquals("UNPAID", PayPlatformService.status(orderId));

        // leaving the bank's page, it hands over the bank's order state
        PayPlatformService.markPaid(orderId);
        // The state is fetched from Comms.ZH_SELECT_URL after the order is marked paid. It is then
        // handed to the page's "gztObj" interface, as the page does when it is left.
        String state = HttpRequest.getHttPost(Collections.singletonMap("orderNo", orderId), Comms.ZH_SELECT_URL);
        ((ZhPayActivity.SDKJavaScriptLocalObj) shadowOf(bank.webview).getJavascriptInterface("gztObj")).zhPay("false", state);
        waitUntil(pay::isFinishing);
        assertEquals("2", result(pay));
    }

    private static ListView findList(View view) {
        // Returns the first ListView in a depth-first walk, or null when the tree has none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
