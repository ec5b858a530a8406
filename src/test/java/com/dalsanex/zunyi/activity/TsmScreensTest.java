/*
 * Robolectric tests that drive the TSM screens the way the app opens them: listing bank cards,
 * downloading the city card app, making a card the default pay card, and the inquiry and
 * key-update calls a web page makes. openBankScreen routes through SkipAppUtils. startCardService
 * then does what the system would: it runs the CardService the screen asked for and reports it as
 * running. Tests that add or activate a card app undo it in finally with a PassThrough "03" call
 * and destroy the service, because the card state lasts for the whole process. waitFor polls until
 * its condition holds.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalsanex.localserver.TsmService;
import com.dalsanex.tsm.func.TSMApis;
import com.dalsanex.tsm.object.AppAndSeApp;
import com.dalsanex.tsm.object.DefaultPayCardApp;
import com.dalsanex.tsm.smartcard.SmartCardMgr;
import com.dalsanex.tsm.util.KeyManager;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.cpf.PassThrough;
import com.dalsanex.zunyi.cpf.service.CardService;
import com.dalsanex.zunyi.interactjs.InquiryJs;
import com.dalsanex.zunyi.utils.SkipAppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipFile;

import static com.dalsanex.zunyi.activity.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The TSM's jobs from a fresh install, which holds only the key set the app ships with. */
@RunWith(RobolectricTestRunner.class)
public class TsmScreensTest {
    /**
     * AID of the city card app; after the download, the bank list's last row must carry it.
     */
    private static final String CITY_CARD = "A000000632010105";
    /**
     * AID of the credit card app that is made the default pay card.
     */
    private static final String CREDIT_CARD = "A000000333010102";

    @Test
    public void anOfferedCardAppDownloadsAndBankOpenListsIt() throws Exception {
        // A blank activity that stands in as the starting screen; SkipAppUtils starts screens from
        // it, and the cleanup PassThrough uses it as its context.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BankOpenActivity bank = openBankScreen(home);
        // The service is started from the bank screen's own startService intent, so it must come
        // after the screen is set up.
        ServiceController<CardService> card = startCardService(bank);
        // the screen is left and come back to before its check answers: the answer still ends the wait
        BankcardDownLoadActivity download = Robolectric.buildActivity(BankcardDownLoadActivity.class,
                cityCardOffered(bank)).create().start().resume().pause().resume().visible().get();
        // No dialog may still be showing, so the screen's check has ended before the download
        // button is pressed.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        download.findViewById(R.id.appdown_downbtn).performClick();
        try {
            // The cleanup below runs whether or not the install and listing checks pass.
            installedAndListed(home, download);
        } finally {
            // the card keeps its apps and channels while the process lives: give them back for the other tests
            new PassThrough(home, CITY_CARD).PassThroughStart("", "03", "", "", "", "", "");
            card.destroy();
        }
    }

    @Test
    public void aCardAppDownloadWithoutTheCardServiceIsRefusedAndEnds() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BankOpenActivity bank = openBankScreen(home);
        ServiceController<CardService> card = startCardService(bank);
        // The download intent is captured while the service still runs; the service is then
        // destroyed before the download screen opens.
        Intent open = cityCardOffered(bank);
        card.destroy();
        try {
            BankcardDownLoadActivity download = Robolectric.buildActivity(BankcardDownLoadActivity.class, open).setup().get();
            download.findViewById(R.id.appdown_downbtn).performClick();
            // The exact refusal text the screen toasts when the card service is not running.
            waitFor(() -> "该手机不支持此功能".equals(ShadowToast.getTextOfLatestToast()));
            // the download's worker thread ends once it has said so
            waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread ->
                    Arrays.toString(thread.getStackTrace()).contains(BankcardDownLoadActivity.class.getName())));
        } finally {
            // A new CardService is run for the cleanup, since this test destroyed the first one.
            card = Robolectric.buildService(CardService.class).create().startCommand(0, 1);
            new PassThrough(home, CITY_CARD).PassThroughStart("", "03", "", "", "", "", "");
            card.destroy();
        }
    }

    /** What the bank-card screen's offer of the city card starts: its download screen. */
    private static Intent cityCardOffered(BankOpenActivity bank) {
        // The list's adapter is set only once the screen's card query has answered, so the add
        // button is pressed after that.
        waitFor(() -> ((ListView) bank.findViewById(R.id.myfinlistview_lv)).getAdapter() != null);
        bank.findViewById(R.id.myfinlistview_add).performClick();
        BankCardActivity offered = Robolectric.buildActivity(BankCardActivity.class,
                shadowOf(bank).getNextStartedActivity()).setup().get();
        ListView offers = offered.findViewById(R.id.bankCardList);
        // The offer list must hold exactly three rows, with the city card third (position 2).
        waitFor(() -> offers.getCount() == 3);
        assertEquals("城市一卡通", offers.getItemAtPosition(2));
        shadowOf(offers).performItemClick(2);
        // The offer screen's next started activity is the download screen's intent, which the
        // tests build from.
        return shadowOf(offered).getNextStartedActivity();
    }

    private static void installedAndListed(Activity home, Activity download) throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals; the
        // array lets the wait keep the intent it found.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(download).getNextStartedActivity()) != null);
        assertEquals(String.valueOf(install[0]), Intent.ACTION_VIEW, install[0].getAction());
        // The install intent's data path names the downloaded APK; its manifest entry must mention
        // the city card app's package.
        try (ZipFile apk = new ZipFile(new File(install[0].getData().getPath()))) {
            String manifest = new String(apk.getInputStream(apk.getEntry("AndroidManifest.xml")).readAllBytes(), "UTF-8");
            assertTrue(manifest, manifest.contains("cn.zunyi.card.city"));
        }

        // A newly opened bank screen queries the card again, so the new app shows up as its last
        // row.
        BankOpenActivity again = openBankScreen(home);
        ListView cards = again.findViewById(R.id.myfinlistview_lv);
        waitFor(() -> cards.getAdapter() != null);
        assertEquals(CITY_CARD, ((AppAndSeApp) cards.getItemAtPosition(cards.getCount() - 1)).getAppCard().getAID());
    }

    @Test
    public void aListedBankCardIsMadeTheDefaultPayCardAndMarked() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BankOpenActivity bank = openBankScreen(home);
        ServiceController<CardService> card = startCardService(bank);
        ListView cards = bank.findViewById(R.id.myfinlistview_lv);
        waitFor(() -> cards.getAdapter() != null);
        // The credit card app is prepared by a PassThrough call with "02", which must answer "0",
        // before the screen is reopened to list it.
        assertEquals("0", new PassThrough(home, CREDIT_CARD).PassThroughStart("", "02", "", "", "", "", ""));
        try {
            BankOpenActivity again = openBankScreen(home);
            ListView list = again.findViewById(R.id.myfinlistview_lv);
            waitFor(() -> list.getAdapter() != null);
            int row = list.getCount() - 1;
            assertEquals(CREDIT_CARD, ((AppAndSeApp) list.getItemAtPosition(row)).getAppCard().getAID());
            // The long-click listener is called directly with a null view, and the row number is
            // passed as both position and id.
            list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
            // The confirm button of the dialog the long click opened.
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_left).performClick();
            // Runs the queued main-thread work, so the default change and the list refresh finish
            // before the checks.
            ShadowLooper.idleMainLooper();
            for (DefaultPayCardApp app : new TSMApis(home).getDefaultPayAppList(SmartCardMgr.getInstance(0))) {
                // Each default-pay app must be active exactly when its AID is the credit card's;
                // the AID is the failure message.
                assertEquals(app.getAid(), app.getAid().equals(CREDIT_CARD), app.isbActive());
            }
            // A row rebuilt from the adapter must show the default-pay mark.
            assertEquals(View.VISIBLE, list.getAdapter().getView(row, null, list).findViewById(R.id.defaultpay).getVisibility());
        } finally {
            // The default pay card is set to a fixed AID before the credit card app is given back
            // with "03".
            new TSMApis(home).setDeafultPayCard(SmartCardMgr.getInstance(0), "A000000333010101");
            new PassThrough(home, CREDIT_CARD).PassThroughStart("", "03", "", "", "", "", "");
            card.destroy();
        }
    }

    @Test
    public void cpfInquiryAnswersTheAccountsFiguresAndRefusesAWrongPin() throws Exception {
        ShadowWebView page = openWebScreen();
        InquiryJs inquiry = (InquiryJs) page.getJavascriptInterface("quiryObj");
        // getCPF answers by loading a javascript: showData URL into the page, and that URL must
        // carry the account figures.
        inquiry.getCPF("520102198001011234", "246810");
        // String.valueOf keeps the check from failing while nothing has been loaded yet (null).
        waitFor(() -> String.valueOf(page.getLastLoadedUrl()).startsWith("javascript: showData"));
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("35210.50"));

        // The same id number with a different PIN must be answered with the wrong-password text.
        inquiry.getCPF("520102198001011234", "000000");
        waitFor(() -> page.getLastLoadedUrl().contains("密码错误"));
    }

    @Test
    public void keyUpdateStoresTheServersKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowWebView page = openWebScreen();
        ((InquiryJs) page.getJavascriptInterface("quiryObj")).queryGztInfo("13800000000", "09", "", "", "", "", "");
        waitFor(() -> String.valueOf(page.getLastLoadedUrl()).startsWith("javascript: showData({"));
        // The key version and the key stored at index 1 must match what the local TsmService holds
        // as current.
        String version = TsmService.INSTANCE.currentKeyVersion();
        assertEquals(version, KeyManager.getKeyVersion(app));
        assertEquals(TsmService.INSTANCE.keyOf(version), KeyManager.getKey(app, 1));
    }

    private static ShadowWebView openWebScreen() {
        // The finance page is opened in WebViewActivity, which registers the "quiryObj" bridge.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://front.walletsvc.example/gzt/index/finance.html");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        return shadowOf((WebView) screen.findViewById(R.id.web));
    }

    /** The bank-card screen as the app opens it. */
    private static BankOpenActivity openBankScreen(Activity home) {
        // The screen is opened by routing, as the app does, and its intent is taken from the home
        // activity's started activities.
        SkipAppUtils.getInstance().skipApp(home, "bankCardOpen");
        return Robolectric.buildActivity(BankOpenActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** What the system does with the screen's startService: runs the card service and reports it running. */
    private static ServiceController<CardService> startCardService(Activity screen) {
        // The bank screen's startService intent is what the service is built with.
        Intent start = shadowOf(screen).getNextStartedService();
        ServiceController<CardService> card = Robolectric.buildService(CardService.class, start).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(screen, CardService.class);
        // The ActivityManager shadow is told the service is running, so screens that look for it
        // find it.
        shadowOf((ActivityManager) screen.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        return card;
    }
}
