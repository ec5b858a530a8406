/*
 * Checks that the start page's link screen loads the URL given in its "startpageJumpurl" extra and
 * shows its title bar. Closing it must start the home screen and finish the link screen.
 */
package com.dalsanex.zunyi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dalsanex.zunyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start page's link: its page opens, and closing it goes on to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeLinkActivityTest {

    @Test
    public void linkPageOpensAndClosingGoesHome() {
        Intent start = new Intent().putExtra("startpageJumpurl", "https://front.walletsvc.example/gzt/index/share.html");
        // setup() runs the screen through resume, so its load and title-bar state are final by the
        // time it is read.
        WelcomeLinkActivity link = Robolectric.buildActivity(WelcomeLinkActivity.class, start).setup().get();
        WebView web = link.findViewById(R.id.webView);
        assertEquals("https://front.walletsvc.example/gzt/index/share.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, link.findViewById(R.id.titleLayout).getVisibility());

        // Close must both start HomeActivity and finish the link screen, so there is no way back
        // to it.
        link.findViewById(R.id.close).performClick();
        Intent home = shadowOf(link).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(true, link.isFinishing());
    }
}
