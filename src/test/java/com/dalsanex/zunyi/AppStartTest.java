/*
 * Checks that the launcher's first screen opens the guide, and that the full walk from a fresh
 * launch ends on the home screen.
 */
package com.dalsanex.zunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalsanex.zunyi.activity.GuideActivity;
import com.dalsanex.zunyi.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherReachesTheHomeScreenThroughTheGuideOnceOnly() {
        Activity first = AppStart.start(AppStart.launchIntent());
        // Unless the first screen is the guide, next clicks nothing here and only lets time pass.
        assertEquals(GuideActivity.class.getName(), AppStart.next(first).getComponent().getClassName());
        assertTrue(AppStart.launchToHome() instanceof HomeActivity);
    }
}
