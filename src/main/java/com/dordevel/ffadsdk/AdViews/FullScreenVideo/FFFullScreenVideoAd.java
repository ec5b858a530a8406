/*
 * The handle the app gets for a loaded full-screen video. It only forwards to the FFFullScreenAd
 * that made it.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

import android.app.Activity;

/**
 * A loaded full-screen video, handed to the app; showing it reports through the interaction
 * listener.
 */
public class FFFullScreenVideoAd {

    public interface ScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    private final FFFullScreenAd ad;

    /**
     * Package-private, so only FFFullScreenAd creates these handles.
     */
    FFFullScreenVideoAd(FFFullScreenAd ad) {
        this.ad = ad;
    }

    public void showFullScreenVideoAd(Activity activity, ScreenVideoAdInteractionListener listener) {
        // showAd is protected in FFFullScreenAd and is reachable here only because both classes
        // share a package.
        ad.showAd(activity, listener);
    }
}
