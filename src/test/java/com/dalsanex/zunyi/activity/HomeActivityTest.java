/*
 * Exercises the home screen's five bottom tabs against the server's answers. It covers the home
 * tab's category strip and app list, the travel tab's banners and common apps, the me tab's user
 * details, the two web tabs' portal pages, and the path taken when opened from a notice. Requests
 * finish on their own threads, so waitFor repeatedly drains the main looper and polls view state.
 * Each test then clicks an entry and checks which activity was started.
 */
package com.dalsanex.zunyi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.localserver.HomeService;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.baen.AppItem;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.view.PagerSlidingTabStrip;
import com.lanbetia.realtimebs.ui.RealTimeHomeActivity;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen: its tabs show what the server gives, and their entries open their targets. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void signIn() {
        // Every test runs as this user id, which the me tab later shows.
        ContextUtil.setUserId("13800000000");
    }

    /** Idles the main thread until the condition holds (the requests run on their own threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 1200 times with a 50 ms sleep between tries, about a minute in all. Each
        // round first runs the tasks the request threads posted to the main looper, then checks;
        // an exception from the condition propagates at once.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met");
    }

    @Test
    public void homeTabShowsTheServersAppsAndAnAppOpensItsPage() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The activity keeps a static reference to itself once created, and this checks it points
        // at the instance just built.
        assertSame(home, HomeActivity.homeActivity);
        assertEquals(5, ((PageBottomTabLayout) home.findViewById(R.id.tab)).getChildCount());

        final PagerSlidingTabStrip strip = home.findViewById(R.id.tab_layout);
        // The strip's first child holds its tabs; two tabs mean the server's categories have
        // arrived.
        waitFor(() -> ((LinearLayout) strip.getChildAt(0)).getChildCount() == 2);
        assertEquals("出行", ((TextView) ((LinearLayout) strip.getChildAt(0)).getChildAt(0)).getText().toString());
        waitFor(() -> home.findViewById(R.id.recycle) != null);
        RecyclerView apps = home.findViewById(R.id.recycle);
        assertEquals(4, apps.getAdapter().getItemCount());
        // A RecyclerView only creates view holders during layout, so it is measured and laid out
        // in a 480x800 area before asking for the holder at position 3.
        apps.measure(0, 0);
        apps.layout(0, 0, 480, 800);
        View ticket = apps.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("机票车票", ((TextView) ticket.findViewById(R.id.title)).getText().toString());
        // The click listener sits on view_layout inside the item, not on the item view itself.
        ticket.findViewById(R.id.view_layout).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(OtherHtmlActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void travelTabShowsTheBannersAndTheCommonAppsAndLogsAnOpenedApp() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((PageBottomTabLayout) home.findViewById(R.id.tab)).getChildAt(1).performClick();
        // Ads of position 0 with status 0 only: two of the server's three.
        waitFor(() -> home.findViewById(R.id.v_dot1) != null && home.findViewById(R.id.v_dot1).getVisibility() == View.VISIBLE);
        // A hidden second dot means no further banner page was added, so exactly the filtered ads
        // were shown.
        assertEquals(View.GONE, home.findViewById(R.id.v_dot2).getVisibility());

        final GridView common = home.findViewById(R.id.gridView);
        waitFor(() -> common.getAdapter() != null);
        // The three common entries and "全部".
        assertEquals(4, common.getAdapter().getCount());
        // The entry's position is found by name rather than fixed, so a change in the server's
        // order does not break the test; if the name were missing, position would stay -1.
        int position = -1;
        for (int i = 0; i < common.getAdapter().getCount(); i++) {
            if ("公交路线查询".equals(((AppItem) common.getAdapter().getItem(i)).getAppName())) {
                position = i;
            }
        }
        // performItemClick with a null view calls the grid's item click listener directly.
        common.performItemClick(null, position, position);
        assertEquals(RealTimeHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The open is logged to the server from a background thread under the app's name, so the
        // count is awaited rather than checked at once.
        waitFor(() -> HomeService.logCount("app:公交路线查询") == 1);
    }

    @Test
    public void meTabShowsTheSignedInUserAndOpensItsEntries() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getSharedPreferences("login_config", 0).edit().putString("username", "小明").commit();
        // the portal page hands the user's points over when it signs in
        new com.dalsanex.zunyi.interactjs.GztInteractJs(new android.os.Handler(), home, null).saveGztUserId("13800000000", "遵义", "88");
        ((PageBottomTabLayout) home.findViewById(R.id.tab)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800000000", ((TextView) home.findViewById(R.id.mine_useid)).getText().toString());
        // A new user has no bound card, so the count label reads zero.
        assertEquals("0张", ((TextView) home.findViewById(R.id.bankNum)).getText().toString());
        assertEquals("88", ((TextView) home.findViewById(R.id.score)).getText().toString());
        home.findViewById(R.id.layout5).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webTabsLoadTheirPortalPages() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PageBottomTabLayout tabs = home.findViewById(R.id.tab);
        // Both web tabs are selected so their fragments, tagged tab2 and tab3, exist; the idle
        // lets them load their pages.
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView finance = home.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.webView);
        WebView shop = home.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.webView);
        assertEquals("https://front.walletsite.example/portal/index/finance.html", shadowOf(finance).getLastLoadedUrl());
        assertEquals("https://front.citypay.example/qpayIscroll/FamilyOutings/view/index.html?platform=android&organid=2014000000550000&userid=",
                shadowOf(shop).getLastLoadedUrl());
    }

    @Test
    public void homeOpenedFromANoticeOpensThatNotice() {
        // ConfigMsg.getInstance returns state shared across tests, so the flag is cleared before
        // the home screen reads it.
        ConfigMsg.getInstance().setHasOpenNotified(false);
        // The JPush extra carries JSON with type 02 and a url. With appOpenWay set to byNotified,
        // the home screen forwards to the notification screen and passes that extra on.
        Intent fromNotice = new Intent().putExtra("appOpenWay", "byNotified")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"02\",\"url\":\"https://front.walletsvc.example/notice/1.html\"}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, fromNotice).setup().get();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("byNotified", opened.getStringExtra("appOpenWay"));
    }
}
