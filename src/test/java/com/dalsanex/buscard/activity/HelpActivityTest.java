/*
 * Robolectric test that starts the help screen with an address in the url extra. It checks through
 * the WebView's shadow that exactly that address was the last one loaded.
 */
package com.dalsanex.buscard.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.dalsanex.buscard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void helpPageLoadsTheGivenAddress() {
        Intent intent = new Intent().putExtra("url", "https://help.example/buscard.html");
        // setup drives the activity through create, start and resume, so the page load has already
        // happened.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        WebView page = (WebView) help.findViewById(R.id.webView);
        assertEquals("https://help.example/buscard.html", shadowOf(page).getLastLoadedUrl());
    }
}
