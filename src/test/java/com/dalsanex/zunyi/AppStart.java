/*
 * Test helper that walks the app from the launcher intent toward the home screen. Each step builds
 * the activity an intent names, advances the main looper and reads the next activity it started.
 * The guide screen needs its last page clicked before it starts anything. The walk gives up after
 * five screens.
 */
package com.dalsanex.zunyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalsanex.zunyi.activity.GuideActivity;
import com.dalsanex.zunyi.activity.HomeActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher, as a person would on this device, for the tests and the start command. */
final class AppStart {
    private AppStart() {
    }

    static Intent launchIntent() {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the launcher intent from the manifest, so it follows whichever activity is declared
        // as the launcher.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    static Activity start(Intent intent) {
        try {
            // The intent must name its component; a class that isn't an Activity fails the cast.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that the given one opens by itself (the guide's last page is tapped). */
    static Intent next(Activity activity) {
        if (activity instanceof GuideActivity) {
            ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
            // Jumps to the last page without animation; idling lets the pager create and attach
            // its pages.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // Clicks every attached page that has a listener, which includes the last page.
                if (page.hasOnClickListeners()) {
                    page.performClick();
                }
            }
        }
        // Five seconds of looper time let any delayed start posted by the screen fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Null when the screen started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** From the launcher to the home screen, through what shows on the way. */
    static Activity launchToHome() {
        Activity activity = start(launchIntent());
        // At most five hops; if home is not reached by then, the last screen is returned.
        for (int i = 0; i < 5 && !(activity instanceof HomeActivity); i++) {
            Intent intent = next(activity);
            if (intent == null) {
                // A screen that starts nothing fails the test, naming its class.
                throw new AssertionError(activity.getClass().getSimpleName() + " opened nothing");
            }
            activity = start(intent);
        }
        return activity;
    }
}
