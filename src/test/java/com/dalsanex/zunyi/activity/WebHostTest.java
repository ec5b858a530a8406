/*
 * Robolectric tests of the app's web screens and their JavaScript bridges. Each test opens a
 * screen through an intent, takes the ShadowWebView, and calls bridge objects by the names the
 * screen registers. It then checks the answer, either as a return value or as the last javascript:
 * URL loaded into the page. Results from other activities, such as the cashier, album, camera,
 * share or device scan, are fed back with receiveResult. Several tests set ContextUtil.userId
 * first, because routing and screens act differently for a signed-in user.
 */
package com.dalsanex.zunyi.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.localserver.WebPagesService;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.interactjs.ShareInterJs;
import com.dalsanex.zunyi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.utils.AppUIHelper;
import com.dalsanex.zunyi.utils.SkipAppUtils;
import com.dalsanex.zunyi.interactjs.GztInteractJs;
import com.dalsanex.zunyi.interactjs.GztPayjs;
import com.dalsanex.zunyi.interactjs.NetWorkJs;
import com.dalsanex.zunyi.interactjs.PhotoInterJs;
import com.melnevo.android.GZTPayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's web screen: loads its page, and a page's bridge calls reach their methods and answer. */
@RunWith(RobolectricTestRunner.class)
public class WebHostTest {

    @Test
    public void webScreenLoadsItsPageAndThePagesBridgeCallsAnswer() {
        // A signed-in user, which the screen and its bridges use.
        ContextUtil.userId = "13800000000";
        String url = "https://front.walletsvc.example/gzt/index/distribute.html";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewHtmlActivity.class).putExtra("url", url);
        WebViewHtmlActivity screen = Robolectric.buildActivity(WebViewHtmlActivity.class, open).setup().get();
        ShadowWebView page = shadowOf((WebView) screen.findViewById(R.id.web));
        // The screen must load exactly the URL from its "url" extra.
        assertEquals(url, page.getLastLoadedUrl());

        // The network bridge must answer "00" here.
        assertEquals("00", ((NetWorkJs) page.getJavascriptInterface("AndroidWebView")).isNetwork());
        GztInteractJs gzt = (GztInteractJs) page.getJavascriptInterface("gztObj");
        // A record saved through the bridge must be read back unchanged.
        gzt.saveOpenRecord("bus");
        assertEquals("bus", gzt.getOpenRecord());

        ((GztPayjs) page.getJavascriptInterface("gztPay")).otherPay("12.50", "S0001", "13800000000", "01",
                "13900000000", "ORD1");
        // otherPay starts the cashier for a result instead of answering directly.
        ShadowActivity.IntentForResult cashier = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(GZTPayActivity.class.getName(), cashier.intent.getComponent().getClassName());
        // Of the cashier's extras, the page call carries only "return" and "oderInfo": the values
        // '2' and 'ORD1' come back as carTradeResult('2','ORD1').
        shadowOf(screen).receiveResult(cashier.intent, Activity.RESULT_OK, new Intent().putExtra("return", "2")
                .putExtra("oderInfo", "ORD1").putExtra("payType", "WX").putExtra("msg", "支付成功"));
        assertEquals("javascript: carTradeResult('2','ORD1')", page.getLastLoadedUrl());
    }

    @Test
    public void pagesBridgeDecryptsWhatItEncrypted() {
        ContextUtil.userId = "13800000000";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewHtmlActivity.class)
                .putExtra("url", "https://front.walletsvc.example/gzt/index/distribute.html");
        WebViewHtmlActivity screen = Robolectric.buildActivity(WebViewHtmlActivity.class, open).setup().get();
        GztInteractJs gzt = (GztInteractJs) shadowOf((WebView) screen.findViewById(R.id.web)).getJavascriptInterface("gztObj");
        // The key fields shared by both calls; the same salt and handshake must be given to seal
        // and to open.
        String key = "\"algversion\":1,\"salt\":\"0123456789ABCDEF\",\"handshake\":\"FEDCBA9876543210\"";
        // isEn "1" seals the content, and isEn "0" given the sealed text must return the original
        // "balance=12.34".
        String sealed = gzt.dealHceData("{" + key + ",\"isEn\":\"1\",\"content\":\"balance=12.34\"}");
        assertTrue(sealed.length() > 0);
        assertEquals("balance=12.34", gzt.dealHceData("{" + key + ",\"isEn\":\"0\",\"content\":\"" + sealed + "\"}"));
    }

    @Test
    public void routingOpensEachScreenItNames() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Every type here must start an activity that the package manager resolves, which means it
        // is declared.
        String[] types = {"Ecash", "queryBus", "RealtimeBus", "didaSudai", "otherHtml", "loadhtmlnoprotogenictitle",
                "cloudSign", "zaocaima", "bankcard", "bankCardOpen", "zcmPay", "quanLianzhengxin", "qingyanguzhen",
                "hceCardAudit", "yunBusCard", "hceCardOpenCard"};
        for (String type : types) {
            SkipAppUtils.getInstance().skipApp(from, type);
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // screen that this type started.
            Intent next = shadowOf(from).getNextStartedActivity();
            assertNotNull(type, next);
            assertNotNull(type + " is declared", from.getPackageManager().resolveActivity(next, 0));
        }
        // "Buscard" must start nothing.
        SkipAppUtils.getInstance().skipApp(from, "Buscard");
        assertNull(shadowOf(from).getNextStartedActivity());

        // a web link opens the web screen for a signed-in user, the sign-in screen otherwise
        ContextUtil.userId = "13800000000";
        // A signed-in user gets OtherHtmlActivity, and the page name is stored in ConfigMsg for
        // that screen.
        AppUIHelper.setOpenUrlThree(from, "https://front.walletsvc.example/gzt/index/finance.html", "金融");
        assertEquals(OtherHtmlActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertEquals("金融", ConfigMsg.getInstance().getOtherHtmlName());
        ContextUtil.userId = "";
        // Both the static user id and the saved one are cleared, so routing sends the user to the
        // sign-in screen.
        com.dalsanex.buscard.utlis.SpUtils.getInstance().save("UserInfo", "userId", "");
        AppUIHelper.setOpenUrlThree(from, "https://front.walletsvc.example/gzt/index/finance.html", "金融");
        assertEquals(UserLoginActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        // the bus query screen loads the page the web page named, with its bridges
        ConfigMsg.getInstance().setOtherHtmlUrl("https://front.walletsvc.example/gzt/index/bianmin/electpay.html");
        // The bus query screen must load ConfigMsg's other-page URL, not a page of its own.
        SkipAppUtils.getInstance().skipApp(from, "queryBus");
        QueryBusActivity bus = Robolectric.buildActivity(QueryBusActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
        ShadowWebView page = shadowOf((WebView) bus.findViewById(R.id.web));
        assertEquals("https://front.walletsvc.example/gzt/index/bianmin/electpay.html", page.getLastLoadedUrl());
        assertEquals("00", ((NetWorkJs) page.getJavascriptInterface("AndroidWebView")).isNetwork());
    }

    @Test
    public void eachWebScreenLoadsItsPage() {
        ContextUtil.userId = "13800000000";
        String page = "https://front.walletsvc.example/gzt/index/index.html";
        // Both configured URLs are set to the same page, so screens that read either one load it.
        ConfigMsg.getInstance().setOtherHtmlUrl(page);
        ConfigMsg.getInstance().setShareHtmlUrl(page);
        // Each row holds the screen class, its intent, its web view id and the URL it must load.
        // MainActivity and DidaActivity load their own fixed pages.
        Object[][] screens = {
                {OtherHtmlActivity.class, new Intent(), R.id.web, page},
                {XSJHtmlActivity.class, new Intent().putExtra("url", page), R.id.web, page},
                {WebViewActivity.class, new Intent().putExtra("url", page).putExtra("title", "公交"), R.id.web, page},
                {OhterWebActivity.class, new Intent().putExtra("url", page), R.id.web, page},
                {MainActivity.class, new Intent(), R.id.webView, "http://www.citypay.example:65002/gzt/index/bianmin/electpay.html?index=2"},
                {LoadHtmlNoProtogenicTitleActivity.class, new Intent(), R.id.web, page},
                {DidaActivity.class, new Intent(), R.id.web_view, "https://partner.example/mobile/lite/hbl_lite_index.html"},
        };
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) s[0];
            Intent intent = ((Intent) s[1]).setClass(RuntimeEnvironment.getApplication(), type);
            // Only create() is run, so the page must already be loaded once onCreate finishes.
            Activity screen = Robolectric.buildActivity(type, intent).create().get();
            WebView web = screen.findViewById((Integer) s[2]);
            assertEquals(type.getSimpleName(), s[3], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void eachPageTheAppOpensIsServed() throws Exception {
        ContextUtil.setUserId("13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PageBottomTabLayout tabs = home.findViewById(R.id.tab);
        // Tabs 1 to 3 are clicked so their fragments exist; idling the main looper then lets their
        // pages load.
        for (int tab = 1; tab <= 3; tab++) {
            tabs.getChildAt(tab).performClick();
        }
        ShadowLooper.idleMainLooper();
        List<String> pages = new ArrayList<>();
        for (String tab : new String[] {"tab2", "tab3"}) {
            WebView web = home.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.webView);
            pages.add(shadowOf(web).getLastLoadedUrl());
        }
        // Each of the four tiles starts a screen whose "url" extra is collected by the loop below.
        for (int tile : new int[] {R.id.layout1, R.id.layout3, R.id.layout22, R.id.layout44}) {
            home.findViewById(tile).performClick();
        }
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            pages.add(next.getStringExtra("url"));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        ((PageBottomTabLayout) main.findViewById(R.id.tab)).getChildAt(2).performClick();
        pages.add(shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
        DidaActivity dida = Robolectric.buildActivity(DidaActivity.class).create().get();
        pages.add(shadowOf((WebView) dida.findViewById(R.id.web_view)).getLastLoadedUrl());

        // 2 tab pages, 4 tile pages, MainActivity's page and DidaActivity's page make 8; a tile
        // that starts no screen, or an extra one, changes the count.
        assertEquals(8, pages.size());
        for (String page : pages) {
            // toASCIIString percent-encodes any non-ASCII characters before connecting; each page
            // must answer 200 with an HTML content type.
            HttpURLConnection get = (HttpURLConnection) new URL(new URI(page).toASCIIString()).openConnection();
            assertEquals(page, 200, get.getResponseCode());
            assertTrue(page, get.getContentType().startsWith("text/html"));
        }
    }

    @Test
    public void weChatShareResultReachesThePageThatAskedForIt() {
        ContextUtil.userId = "13800000000";
        String url = "https://front.walletsvc.example/gzt/index/share.html";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewHtmlActivity.class).putExtra("url", url);
        WebViewHtmlActivity screen = Robolectric.buildActivity(WebViewHtmlActivity.class, open).setup().get();
        ShadowWebView page = shadowOf((WebView) screen.findViewById(R.id.web));
        // The share screen is opened so the share result can close it.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // A successful share response must reach the web page as updateShere('0') and finish the
        // share screen.
        entry.onResp(resp);
        assertEquals("javascript: updateShere('0')", page.getLastLoadedUrl());
        assertTrue(share.isFinishing());
    }

    @Test
    public void aPhotoPickedForThePageReachesThePage() throws Exception {
        ContextUtil.userId = "13800000000";
        String url = "https://front.walletsvc.example/gzt/index/index.html";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), XSJHtmlActivity.class).putExtra("url", url);
        XSJHtmlActivity screen = Robolectric.buildActivity(XSJHtmlActivity.class, open).setup().get();
        ShadowWebView page = shadowOf((WebView) screen.findViewById(R.id.web));

        ((PhotoInterJs) page.getJavascriptInterface("photoObj")).openAlbum("idCard");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        // An actual 40 by 30 PNG is written to the cache directory and returned as the album's
        // pick, so the page receives a picture(...) call.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idCard.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("javascript: picture(\""));
    }

    @Test
    public void aPhotoTakenForThePagesFileInputReachesTheInput() {
        String url = "https://front.walletsvc.example/gzt/index/index.html";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebView web = screen.findViewById(R.id.web);
        List<Uri> chosen = new ArrayList<>();
        // The file chooser is called directly with an image type and capture enabled, so the
        // screen opens the camera; the callback collects the chosen Uris.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen.addAll(Arrays.asList(uris)),
                new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                    public boolean isCaptureEnabled() { return true; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // the camera is handed the media store's address: a file address can't leave the app
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        // The camera result carries no data: the photo is at the EXTRA_OUTPUT address, and the
        // input must receive exactly that Uri.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(photo), chosen);
    }

    @Test
    public void adSharePagesQqShareIsReportedToTheShareService() throws Exception {
        ContextUtil.userId = "13900000001";
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package under the share app's name makes the app look installed, so the
        // share can go ahead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        ConfigMsg.getInstance().setShareUrl("https://front.walletsvc.example/gzt/index/share.html");
        AdShareActivity ad = Robolectric.buildActivity(AdShareActivity.class).setup().get();
        // The ad screen's web view is the first child of its adShare container.
        ShadowWebView page = shadowOf((WebView) ((ViewGroup) ad.findViewById(R.id.adShare)).getChildAt(0));

        ((ShareInterJs) page.getJavascriptInterface("shareObj")).share("SHAREQQ", "乘车码", "扫码乘车", "https://front.example/s");
        ShadowLooper.idleMainLooper();
        // The share screen must receive the title passed to the bridge.
        ShadowActivity.IntentForResult qqShare = shadowOf(ad).getNextStartedActivityForResult();
        assertEquals("乘车码", qqShare.intent.getStringExtra("title"));
        shadowOf(ad).receiveResult(qqShare.intent, Activity.RESULT_OK, new Intent());
        // The report reaches the share service off the main thread; the loop polls up to 200 times
        // 25 ms, which is 5 s, and exactly one share must then be counted.
        for (int i = 0; i < 200 && WebPagesService.shares("13900000001") == 0; i++) {
            Thread.sleep(25);
        }
        assertEquals(1, WebPagesService.shares("13900000001"));
    }

    @Test
    public void cloudSignInFindsTheSignInDeviceNearby() {
        // Bluetooth is enabled before the screen is set up.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        CloudSignActivity sign = Robolectric.buildActivity(CloudSignActivity.class).setup().get();
        ShadowWebView page = shadowOf((WebView) ((ViewGroup) sign.findViewById(R.id.rl_webView)).getChildAt(0));
        assertEquals("https://www.signin.example:65006/cloudsignin2/html/distribute.html?platform=android&app=gzt",
                page.getLastLoadedUrl());

        ((CloudSignActivity.InsertObj) page.getJavascriptInterface("CloudSign")).callCarpture("1", "C001", "SN001");
        ShadowActivity.IntentForResult scan = shadowOf(sign).getNextStartedActivityForResult();
        DevListActivity devices = Robolectric.buildActivity(DevListActivity.class, scan.intent).setup().get();
        BluetoothDevice other = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(other).setName("SN999");
        BluetoothDevice point = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(point).setName("SN001");
        // Two scan results arrive: SN999 does not match the requested serial, while SN001 does,
        // and after the match the device list must finish.
        devices.onLeScan(other, -60, new byte[0]);
        devices.onLeScan(point, -50, new byte[0]);
        ShadowLooper.idleMainLooper();
        assertTrue(devices.isFinishing());
        // The device list's own result code and intent are handed back, and the page must then
        // receive isInDistance('true').
        shadowOf(sign).receiveResult(scan.intent, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        assertEquals("javascript: isInDistance('true')", page.getLastLoadedUrl());
    }

    @Test
    public void allAppsBindsItsViewsAndListsTheCategories() throws Exception {
        com.lanbetia.realtimebs.db.XutilsDataDao cache = com.lanbetia.realtimebs.db.XutilsDataDao.getInstance(RuntimeEnvironment.getApplication());
        com.dalsanex.zunyi.bean.HomeAppBean stale = new com.dalsanex.zunyi.bean.HomeAppBean();
        stale.setCategoryId("stale");
        // A stale category is cached before the screen opens; afterwards the cache must match the
        // loaded list, so the stale entry must be gone.
        cache.update(stale);
        AllAppActivity all = Robolectric.buildActivity(AllAppActivity.class).setup().get();
        assertEquals("全部应用", all.titleText.getText().toString());
        // Polls up to 600 times 25 ms, which is 15 s, idling the main looper each time so that
        // posted results reach the adapter.
        for (int i = 0; i < 600 && all.recycler.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(all.recycler.getAdapter().getItemCount() > 0);
        // the cached categories are the server's, the stale one gone
        assertEquals(all.recycler.getAdapter().getItemCount(), cache.queryAll(com.dalsanex.zunyi.bean.HomeAppBean.class).size());
    }
}
