package com.dalsanex.zunyi.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsanex.localserver.BankCardService;
import com.dalsanex.localserver.TradeRecordService;
import com.dalsanex.localserver.YmfService;
import com.dalsanex.zunyi.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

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
    private static int next = 5000;
    private String phone;

    @Before
    public void setUp() {
        phone = "1390000" + (next++);
        AccountTest.register(phone, "abc12345");
        AccountTest.login(phone, "abc12345");
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static int rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }

    @Test
    public void payCodeIsMadeForTheUser() throws Exception {
        YmfMerchatActivity ymf = Robolectric.buildActivity(YmfMerchatActivity.class).setup().get();
        View regist = ymf.findViewById(R.id.ymf_regist);
        waitFor(() -> regist.getVisibility() == View.VISIBLE);
        regist.performClick();
        ImageView qr = ymf.findViewById(R.id.ymf_qrcode);
        waitFor(() -> qr.getVisibility() == View.VISIBLE);

        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(phone, YmfService.userOfPaycode(text.substring(text.indexOf("paycode=") + 8)));
    }

    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    @Test
    public void recordsAreFilteredByTheChosenDates() {
        for (int days : new int[]{0, 10, 40, 200, 400}) {
            TradeRecordService.record(phone, "S01", "遵义超市", daysAgo(days), "101500", 1250, "WECHAT", "SUCCESS");
        }
        PersonSelectTradingActivity trading = Robolectric.buildActivity(PersonSelectTradingActivity.class).setup().get();
        ListView list = trading.findViewById(R.id.tradingList);
        waitFor(() -> rows(list) == 1);

        trading.findViewById(R.id.ritgh_text).performClick();
        PopupWindow dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dates.getContentView().findViewById(R.id.date_month).performClick();
        waitFor(() -> rows(list) == 2);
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
        bind.findViewById(R.id.sendCode).performClick();
        waitFor(() -> BankCardService.lastSms(phone) != null);
        String sms = BankCardService.lastSms(phone);
        type(bind, R.id.phoneCode, sms.substring(sms.length() - 6));
        bind.findViewById(R.id.submit).performClick();
        waitFor(bind::isFinishing);
        assertEquals("绑卡成功！", ShadowToast.getTextOfLatestToast());

        BindCardListActivity list = Robolectric.buildActivity(BindCardListActivity.class).setup().get();
        ListView cards = list.findViewById(R.id.bindListView);
        waitFor(() -> cards.getAdapter().getCount() == 1);
        View row = cards.getAdapter().getView(0, null, cards);
        assertEquals("工商银行", ((TextView) row.findViewById(R.id.bankName)).getText().toString());
        assertEquals(" 尾号 1234", ((TextView) row.findViewById(R.id.bankPass)).getText().toString());

        row.findViewById(R.id.unbind).performClick();
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureExti).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cards.getAdapter().getCount());
    }
}
