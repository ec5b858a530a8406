// Stand-in for the Baidu mobads ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One image ad; impressions and clicks are counted. */
public class XAdNativeResponse implements NativeResponse {
    private final String title;
    int impressions;
    int clicks;

    XAdNativeResponse(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }

    public String getDesc() { return title; }

    public String getImageUrl() { return ""; }

    public List<String> getMultiPicUrls() { return new ArrayList<>(); }

    /**
     * Fixed sizes here; the real response gives the loaded ad's picture size.
     */
    public int getMainPicWidth() { return 600; }

    public int getMainPicHeight() { return 300; }

    public boolean isAdAvailable(Context context) { return true; }

    public void recordImpression(View view) { impressions++; }

    public void handleClick(View view) { clicks++; }
}
