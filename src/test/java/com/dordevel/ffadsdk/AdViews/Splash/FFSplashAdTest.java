/*
 * Requests splash ads into a FrameLayout inside a focused activity and records each listener
 * callback as a string. It then waits with AdWait.until for the asynchronous answer. The SDK must
 * be pointed at its hosts and given its app id before any request. Ad service counters show
 * whether an exposure was reported.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dalsanex.localserver.FFAdService;
import com.dordevel.ffadsdk.FFAdInitConfig;
import com.dordevel.ffadsdk.FFCore.AdWait;
import com.dordevel.ffadsdk.FFCore.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FFSplashAdTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // Runs before init and before any request, in every test.
        AdWait.server("ads.adhost.example", "sdk.adhost.example");
        // The activity is given window focus, as a visible screen on a device would have.
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        FFAdInitConfig.init(activity, "ffapp01");
    }

    /**
     * Each callback adds one entry in arrival order; failures carry their message, so a test can
     * check both which callback fired and why.
     */
    private FFSplashAdListener record() {
        return new FFSplashAdListener() {
            public void onAdDisplay() { events.add("display"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onAdFailed(String s) { events.add("failed " + s); }
        };
    }

    @Test
    public void splashLoadsShowsAndClosesIntoTheApp() {
        // The count is read before the request, so the later wait proves this request added an
        // exposure whatever earlier tests did.
        int exposures = FFAdService.count("imp", "splash01");
        new FFSplashManager(activity).requestAd(activity, "ffapp01", "splash01", container, record());
        AdWait.until(() -> !events.isEmpty());
        assertEquals("display", events.get(0));
        AdWait.until(() -> FFAdService.count("imp", "splash01") > exposures);

        // The close button belongs to the SDK's layout and is found inside the container using the
        // SDK's R.
        container.findViewById(R.id.splash_close_btn).performClick();
        // Closing must be the latest event, after "display".
        assertEquals("close", events.get(events.size() - 1));
    }

    @Test
    public void unknownPositionAndUnknownAppFail() {
        // The splash config is cached under one key for every app, and a cached config of another
        // app fails with 10005: the unknown app asks first, while nothing is cached yet.
        new FFSplashManager(activity).requestAd(activity, "otherapp", "splash01", container, record());
        AdWait.until(() -> !events.isEmpty());
        // 10006 is the code this test expects for an unknown app on a cold cache.
        assertEquals("failed 错误码：10006", events.get(0));

        // Cleared so the next wait blocks until the second request answers.
        events.clear();
        new FFSplashManager(activity).requestAd(activity, "ffapp01", "nosuch", container, record());
        AdWait.until(() -> !events.isEmpty());
        assertEquals("failed 错误码：10005", events.get(0));
    }
}
