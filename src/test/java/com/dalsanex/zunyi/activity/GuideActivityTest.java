/*
 * Checks that the guide's last page starts the home screen, passing on the extras the guide was
 * started with, and that the guide then finishes itself.
 */
package com.dalsanex.zunyi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dalsanex.zunyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide: its last page goes on to the home screen, keeping the start's extras. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void lastGuidePageOpensTheHome() {
        Intent start = new Intent().putExtra("appOpenWay", "byNotified").putExtra("NFC", "1");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, start).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Jumps to the last page without animation; idling the main looper lets the pager settle
        // and lay out its pages before they are clicked.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last page answers a click.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Clicking every child avoids depending on which child index holds the last page, and
            // the single home intent checked below shows that the other pages started nothing.
            pager.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();

        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("byNotified", home.getStringExtra("appOpenWay"));
        assertEquals("1", home.getStringExtra("NFC"));
        assertEquals(true, guide.isFinishing());
    }
}
