/*
 * Robolectric test of the media library against the localserver services. setUp gives AdWait the
 * hosts, initialises with "panda01" and 12, and waits for the SDK flag. Each test then shows an ad
 * in a bare activity and checks both the listener events and a server-side count.
 */
package com.beltezo.medialib;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.beltezo.medialib.flow.PandaFlowManager;
import com.beltezo.medialib.listener.PandaFlowListener;
import com.beltezo.medialib.listener.PandaSplashListener;
import com.beltezo.medialib.splash.PandaSplashManager;
import com.dalsanex.localserver.FFAdService;
import com.dalsanex.localserver.PandaMediaService;
import com.dordevel.ffadsdk.FFCore.AdWait;
import com.dordevel.ffadsdk.FFCore.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The media library started from its config, its splash and its flow ad. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class PandaMediaTest {
    /**
     * Synchronized because listener callbacks can add to it while AdWait.until reads it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() {
        AdWait.server("media.pandamedia.example", "ads.adhost.example", "sdk.adhost.example", "news.adhost.example");
        PandaMediaManager.getInstance().init(RuntimeEnvironment.getApplication(), "panda01", 12);
        // No request is made until init reports done through isInitSdk.
        AdWait.until(() -> PandaMediaManager.isInitSdk);
    }

    @Test
    public void mediaSplashShowsAndCloses() {
        // windowFocusChanged(true) gives the window focus, as a shown screen has, before any ad
        // view is attached.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // Taken before the request, so the later wait proves that this splash reached the server.
        int shown = PandaMediaService.count("splash");
        new PandaSplashManager(activity).requestSplashAd(activity, parent, "SPLASH", new PandaSplashListener() {
            public void onSplashDisplay() { events.add("display"); }
            public void onSplashClick() { events.add("click"); }
            public void onSplashClose() { events.add("close"); }
            public void onSplashFailed(String s) { events.add("failed " + s); }
        });
        // The first event must be display; a failure arriving first shows up in the assertion with
        // its message.
        AdWait.until(() -> !events.isEmpty(), events::toString);
        assertEquals("display", events.get(0));
        AdWait.until(() -> PandaMediaService.count("splash") > shown);

        parent.findViewById(R.id.splash_close_btn).performClick();
        // Closing is synchronous: close is already the last event right after the click, with no
        // wait.
        assertEquals("close", events.get(events.size() - 1));
    }

    @Test
    public void mediaFlowAdLoadsAndShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        final FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // Impressions for native01 before the request; the final wait needs this count to rise.
        int shown = FFAdService.count("imp", "native01");
        PandaFlowManager flow = new PandaFlowManager(activity);
        PandaFlowListener listener = new PandaFlowListener() {
            public void onAdClick(View view) { events.add("click"); }
            public void onAdExposure(View view) { events.add("exposure"); }
            public void onAdClose(View view) { events.add("close"); }
            // The loaded view is attached to the visible parent before it is recorded.
            public void onAdLoaded(View view) { parent.addView(view); events.add("loaded"); }
            public void onAdRenderSuccess(View view) { events.add("render"); }
            public void onAdFailedLoaded(String s) { events.add("failed " + s); }
        };
        flow.requestSplashAd(activity, "FLOW", listener);
        AdWait.until(() -> !events.isEmpty(), events::toString);
        // Without a cached config the first request only fetches it, and the caller asks again.
        if (events.remove("failed FIRST INIT INFO")) flow.requestSplashAd(activity, "FLOW", listener);
        // Stops on exposure or on any failure, so a failed load ends the wait early and the
        // assertion below reports the whole list.
        AdWait.until(() -> events.contains("exposure") || events.toString().contains("failed"), events::toString);
        // Requires this exact order and nothing else, so a click, close or second failure also
        // fails.
        assertEquals("[loaded, render, exposure]", events.toString());
        AdWait.until(() -> FFAdService.count("imp", "native01") > shown);
    }
}
