/*
 * Runs native ads end to end through FFNativeManager, backed by local servers. It covers a normal
 * load, render, exposure and click; a fallback to a second ad source; a CK feed ad whose exposure
 * the server counts; and a blacklisted app id. Each test collects listener callbacks in the shared
 * events list, or in a received list. It waits with AdWait.until and then asserts.
 */
package com.dordevel.ffadsdk.FFCore;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dalsanex.localserver.CkAdService;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeManager;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;
import com.dordevel.ffadsdk.FFAdInitConfig;
import com.dordevel.ffadsdk.ui.FFAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native ads go through the SDK's dispatch: config, source chain, show, click. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class FFAdDispatchTest {
    /**
     * Holds listener callbacks as strings, such as "exposure", "click" or "failed " plus the
     * message. Several tests assert it is empty to show that no failure callback fired.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // Warms each ad host before the SDK sends its own requests.
        AdWait.server("ads.adhost.example", "sdk.adhost.example", "api.ckads.example");
        // The activity is fully set up and given window focus before any ad view is attached to
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        container = new FrameLayout(activity);
        // Ad views added to this container become part of a visible activity layout.
        activity.setContentView(container);
        // Every test starts from the normal app id. The blacklist test switches away from it and
        // then back.
        FFAdInitConfig.init(activity, "ffapp01");
    }

    /**
     * Searches depth-first and returns the first WebView met, or null if the tree holds none.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void nativeAdLoadsRendersAndReportsShowAndClick() {
        final List<FFNativeInfo> received = new ArrayList<>();
        FFNativeManager manager = new FFNativeManager(activity);
        manager.requestAd(activity, "ffapp01", "native01", new FFNativeLoadListener() {
            public void onNativeAdReceived(ArrayList<FFNativeInfo> datas) { received.addAll(datas); }
            public void onDownloadStatusChange(int state) { }
            public void onNativeAdReceiveFailed(String errMsg) { events.add("failed " + errMsg); }
        });
        // Stops on either a load or a failure. If only a failure came, received.get(0) below
        // throws instead of asserting a title.
        AdWait.until(() -> !received.isEmpty() || !events.isEmpty());
        assertEquals("本地商户优惠", received.get(0).getkAdTitle());

        FFNativeViewContainer view = new FFNativeViewContainer(activity);
        View title = new View(activity);
        view.addView(title);
        container.addView(view);
        // The title view is passed as the clickable view, so the click further down is what
        // reports the ad click.
        manager.showAd(view, Collections.singletonList(title), new FFNativeShowListener() {
            public void onNativeAdExposured() { events.add("exposure"); }
            public void onNativeAdClicked() { events.add("click"); }
            public void onNativeAdShowFail(String errMsg) { events.add("failed " + errMsg); }
        });
        AdWait.until(() -> events.contains("exposure"));
        // performClick runs the listener synchronously, so the "click" event can be asserted
        // straight after it without waiting.
        title.performClick();
        assertTrue(events.contains("click"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(FFAdActivity.class.getName(), page.getComponent().getClassName());
        // Opens the landing screen with the same intent. Its WebView must have loaded exactly the
        // "url" extra that the click put in that intent.
        FFAdActivity landing = Robolectric.buildActivity(FFAdActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("url"), shadowOf(webViewIn(landing.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void aSourceWithoutItsNetworkGivesWayToTheNext() {
        final List<FFNativeInfo> received = new ArrayList<>();
        FFNativeManager manager = new FFNativeManager(activity);
        manager.requestAd(activity, "ffapp01", "native02", new FFNativeLoadListener() {
            public void onNativeAdReceived(ArrayList<FFNativeInfo> datas) { received.addAll(datas); }
            public void onDownloadStatusChange(int state) { }
            public void onNativeAdReceiveFailed(String errMsg) { events.add("failed " + errMsg); }
        });
        AdWait.until(() -> !received.isEmpty() || !events.isEmpty());
        // An empty events list shows that the first source's failure never reached the listener.
        // The ad came from the next source, as the title and getSource confirm.
        assertEquals(Collections.emptyList(), events);
        assertEquals("CSJ csj-native02 #0", received.get(0).getkAdTitle());
        assertEquals("UNION_TOUTIAO", manager.getSource());
    }

    @Test
    public void aCkFeedAdLoadsAndReportsItsExposure() {
        // a normal permission, which the system grants at install
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        final List<FFNativeInfo> received = new ArrayList<>();
        FFNativeManager manager = new FFNativeManager(activity);
        manager.requestAd(activity, "ffapp01", "native03", new FFNativeLoadListener() {
            public void onNativeAdReceived(ArrayList<FFNativeInfo> datas) { received.addAll(datas); }
            public void onDownloadStatusChange(int state) { }
            public void onNativeAdReceiveFailed(String errMsg) { events.add("failed " + errMsg); }
        });
        // On timeout, the collected events become the failure message.
        AdWait.until(() -> !received.isEmpty() || !events.isEmpty(), events::toString);
        assertEquals(Collections.emptyList(), events);
        assertEquals("ck rus-native03", received.get(0).getkAdTitle());

        // Reads the server's impression count before showing the ad, so the wait below needs at
        // least one new impression.
        int exposures = CkAdService.count("imp", "rus-native03");
        FFNativeViewContainer view = new FFNativeViewContainer(activity);
        container.addView(view);
        // No clickable views are given; this test only checks exposure.
        manager.showAd(view, Collections.<View>emptyList(), new FFNativeShowListener() {
            public void onNativeAdExposured() { events.add("exposure"); }
            public void onNativeAdClicked() { }
            public void onNativeAdShowFail(String errMsg) { }
        });
        AdWait.until(() -> CkAdService.count("imp", "rus-native03") > exposures);
    }

    @Test
    public void aBlackListedAppGetsNoAds() {
        FFAdInitConfig.init(activity, "ffblack01");
        // The blacklist flag is set asynchronously after init, so the request waits for it first.
        AdWait.until(FFAdInitConfig::isInBlackList);
        new FFNativeManager(activity).requestAd(activity, "ffblack01", "native01", new FFNativeLoadListener() {
            public void onNativeAdReceived(ArrayList<FFNativeInfo> datas) { events.add("loaded"); }
            public void onDownloadStatusChange(int state) { }
            public void onNativeAdReceiveFailed(String errMsg) { events.add("failed " + errMsg); }
        });
        AdWait.until(() -> !events.isEmpty());
        assertEquals("failed 错误码：0", events.get(0));
        // Switches back to the normal app id and waits until the blacklist flag clears.
        FFAdInitConfig.init(activity, "ffapp01");
        AdWait.until(() -> !FFAdInitConfig.isInBlackList());
    }
}
