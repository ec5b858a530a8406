/*
 * Robolectric tests of the marketing screens against the localserver services. Each opens a screen
 * as user u001 with plcId REWARD, waits for its list or dialog, and follows the result into the
 * next activity or the web page's JavaScript bridge.
 */
package com.beltezo.medialib.marketing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.beltezo.medialib.PandaMediaManager;
import com.beltezo.medialib.R;
import com.beltezo.medialib.marketing.web.PandaWebviewActivity;
import com.dalsanex.localserver.PandaMediaService;
import com.dordevel.ffadsdk.FFCore.AdWait;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The marketing screens: activity list, prize list, the activity pop-up and its page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class PandaMarketingTest {

    @Before
    public void setUp() {
        AdWait.server("media.pandamedia.example", "ads.adhost.example", "sdk.adhost.example");
        // the manifest's provider, as the app's start creates it
        Robolectric.setupContentProvider(PicassoProvider.class);
        PandaMediaManager.getInstance().init(RuntimeEnvironment.getApplication(), "panda01", 12);
        AdWait.until(() -> PandaMediaManager.isInitSdk);
    }

    /**
     * Both screen tests open their screen through this, so they act as the same user.
     */
    private static Intent user(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("userId", "u001").putExtra("plcId", "REWARD");
    }

    @Test
    public void activityListOpensAndLeadsToTheActivityPage() {
        PandaMListActivity screen = Robolectric.buildActivity(PandaMListActivity.class, user(PandaMListActivity.class)).setup().get();
        final ListView list = screen.findViewById(R.id.lv_marketing);
        // The wait ends only at exactly two activities.
        AdWait.until(() -> list.getAdapter().getCount() == 2);

        // Clicking position 1, the second activity, must start the web page for act02, with that
        // id in both the extra and the URL.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(PandaWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("act02", page.getStringExtra("activityId"));
        assertTrue(page.getStringExtra("url").contains("activityId=act02"));
    }

    @Test
    public void prizeListPagesThroughTheUsersPrizes() {
        PandaMRewardActivity screen = Robolectric.buildActivity(PandaMRewardActivity.class, user(PandaMRewardActivity.class)).setup().get();
        final ListView list = screen.findViewById(R.id.lv_marketing);
        // The adapter may still be null when the wait starts, hence the check; the first page
        // holds ten prizes.
        AdWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);

        SmartRefreshLayout refresh = screen.findViewById(R.id.smart_layout);
        // autoLoadMore must start a load, which brings two more prizes.
        assertTrue(refresh.autoLoadMore());
        AdWait.until(() -> list.getAdapter().getCount() == 12);
        // With twelve shown, the layout must refuse any further load.
        assertTrue(!refresh.autoLoadMore());
    }

    @Test
    public void popUpOpensThePageWhoseBridgeCallsReachIt() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Asks for the home pop-up for u001; it appears later as a dialog, so the test waits for
        // one.
        PandaMarketingManager.get().getMarking(home, "home", "u001", "REWARD");
        AdWait.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popUp = ShadowDialog.getLatestDialog();
        // Tapping the image must start the page for act01, and that intent then opens the page
        // itself.
        popUp.findViewById(R.id.marking_img).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("act01", open.getStringExtra("activityId"));

        PandaWebviewActivity page = Robolectric.buildActivity(PandaWebviewActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.web);
        // The page registers its JavaScript interface as _dsbridge, and reflection reaches its
        // call method the way a page script would.
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // Lets invoke work even if the bridge class is not public.
        call.setAccessible(true);

        // Baseline, so the wait below proves that watchAd reported play time to the server.
        int before = PandaMediaService.playTime("u001", "act01");
        // watchAd must answer code 0 at once. The server count and the page's reLoadCount script
        // follow later, so both are awaited.
        assertTrue(String.valueOf(call.invoke(bridge, "watchAd", "{}")).contains("\"code\":0"));
        AdWait.until(() -> PandaMediaService.playTime("u001", "act01") > before);
        AdWait.until(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("reLoadCount"));

        // backAction must end in the page finishing.
        call.invoke(bridge, "backAction", "{}");
        AdWait.until(page::isFinishing);
    }
}
