/*
 * Base for each platform's stick video. It keeps the listener, the video options and the view, and
 * it forwards load, render, exposure, click, close, leave-app and landing-page events while the ad
 * is live. A subclass must call createAdView before callAdLoaded, because the loaded event hands
 * that view to the app. The nested types carry the view, its pattern data and its video events.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo;

import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFFrameLayout;

/**
 * Base for each platform's stick (in-feed) video: the platform's ad is drawn into a
 * FFStickVideoView made by createAdView, and render() fills it.
 */
public abstract class FFStickVideoAd extends FFBaseAd {
    protected FFStickVideoListener listener;
    protected FFStickVideoView stickVideoView;
    /**
     * These defaults apply when setVideoOption is never called.
     */
    protected int playPolicy = 0;
    protected boolean playMuted = true;
    protected int maxVideoDuration = 0;

    public FFStickVideoAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFStickVideoListener listener) {
        super(context, curIndex, appId, adId, adData);
        this.listener = listener;
    }

    public abstract void render();

    /** Video options for platforms that play in the feed: autoplay policy (0 on Wi-Fi only), muted start, longest video in seconds (0 any). */
    public void setVideoOption(int playPolicy, boolean playMuted, int maxVideoDuration) {
        this.playPolicy = playPolicy;
        this.playMuted = playMuted;
        this.maxVideoDuration = maxVideoDuration;
    }

    protected void createAdView() {
        // Each call makes a new view with the ad's context and drops the earlier one.
        stickVideoView = new FFStickVideoView(context);
    }

    private boolean live() {
        return listener != null && !isClear;
    }

    /**
     * Passes null if createAdView has not run yet.
     */
    protected void callAdLoaded() { if (live()) listener.onAdLoaded(stickVideoView); }

    protected void callAdRenderSuccess() { if (live()) listener.onAdRenderSuccess(); }

    protected void callAdExposure() { if (live()) listener.onAdExposure(); }

    protected void callAdClick() { if (live()) listener.onAdClick(); }

    protected void callAdClose() { if (live()) listener.onAdClose(); }

    protected void callAdLeftApplication() { if (live()) listener.onAdLeftApplication(); }

    protected void callAdOpenOverlay() { if (live()) listener.onAdOpenOverlay(); }

    protected void callAdCloseOverlay() { if (live()) listener.onAdCloseOverlay(); }

    /** Video events of a stick video, set by the app on the view. */
    public interface VideoMediaListener {
        void onVideoInit(FFStickVideoView view);
        void onVideoLoading(FFStickVideoView view);
        void onVideoReady(FFStickVideoView view, long duration);
        void onVideoStart(FFStickVideoView view);
        void onVideoPause(FFStickVideoView view);
        void onVideoComplete(FFStickVideoView view);
        void onVideoError(FFStickVideoView view, String msg);
        void onVideoPageOpen(FFStickVideoView view);
        void onVideoPageClose(FFStickVideoView view);
    }

    /** The pattern of the loaded ad (FFAdPatternType). */
    public static class AdData {
        /**
         * 0 until setAdPatternType is called.
         */
        private int adPatternType;

        public void setAdPatternType(int adPatternType) { this.adPatternType = adPatternType; }

        public int getAdPatternType() { return adPatternType; }
    }

    /** The stick video's view: records touch points, names its source, carries its ad data. */
    public static class FFStickVideoView extends FFFrameLayout {
        /**
         * Created with the view and never replaced, so the ad can fill it after the app already
         * holds the view.
         */
        public final AdData ffAdData = new AdData();
        /**
         * Public and null until the app sets it.
         */
        public VideoMediaListener videoMediaListener;
        /**
         * Null until setSource is called.
         */
        private String source;

        public FFStickVideoView(Context context) {
            super(context);
        }

        public void setSource(String source) { this.source = source; }

        public String getSource() { return source; }
    }
}
