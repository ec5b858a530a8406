package com.beltezo.medialib;

import android.app.Activity;
import android.widget.FrameLayout;

import com.beltezo.medialib.listener.PandaSplashListener;
import com.beltezo.medialib.splash.PandaSplashManager;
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
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The media library started from its config, and its splash. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class PandaMediaTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        AdWait.server("media.pandamedia.example", "ads.adhost.example", "sdk.adhost.example", "news.adhost.example");
        PandaMediaManager.getInstance().init(RuntimeEnvironment.getApplication(), "panda01", 12);
        AdWait.until(() -> PandaMediaManager.isInitSdk);
    }

    @Test
    public void mediaSplashShowsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        int shown = PandaMediaService.count("splash");
        new PandaSplashManager(activity).requestSplashAd(activity, parent, "SPLASH", new PandaSplashListener() {
            public void onSplashDisplay() { events.add("display"); }
            public void onSplashClick() { events.add("click"); }
            public void onSplashClose() { events.add("close"); }
            public void onSplashFailed(String s) { events.add("failed " + s); }
        });
        AdWait.until(() -> !events.isEmpty(), events::toString);
        assertEquals("display", events.get(0));
        AdWait.until(() -> PandaMediaService.count("splash") > shown);

        parent.findViewById(R.id.splash_close_btn).performClick();
        assertEquals("close", events.get(events.size() - 1));
    }
}
