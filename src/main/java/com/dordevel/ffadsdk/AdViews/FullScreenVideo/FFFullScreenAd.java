/*
 * Keeps two listeners. The load listener from the constructor gets the loaded ad and the cache
 * event. The interaction listener stored by showAd gets show, bar click, close, complete and skip.
 * Before showAd runs, interaction events are dropped because that listener is still null, and
 * after clear all events are dropped.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * Base for each platform's full-screen video. Load events go to the load listener; once shown,
 * play events go to the interaction listener given to showAd.
 */
public abstract class FFFullScreenAd extends FFBaseAd {
    protected FFFullScreenListener listener;
    protected FFFullScreenVideoAd.ScreenVideoAdInteractionListener interactionListener;

    public FFFullScreenAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFFullScreenListener listener) {
        super(context, curIndex, appId, adId, adData);
        this.listener = listener;
    }

    /**
     * This method only stores the listener. A subclass that overrides it to play the video must
     * still call it, or the interaction events never arrive. Each call replaces the earlier
     * listener.
     */
    protected void showAd(Activity activity, FFFullScreenVideoAd.ScreenVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    protected void callAdLoaded() {
        // Each call wraps this ad in a new FFFullScreenVideoAd, so two load events give the app
        // two handles to the same ad.
        if (listener != null && !isClear) listener.onFullScreenVideoAdLoad(new FFFullScreenVideoAd(this));
    }

    protected void callOnFullScreenVideoCache() {
        if (listener != null && !isClear) listener.onFullScreenVideoCached();
    }

    protected void callOnAdShow() {
        if (interactionListener != null && !isClear) interactionListener.onAdShow();
    }

    protected void callAdClick() {
        if (interactionListener != null && !isClear) interactionListener.onAdVideoBarClick();
    }

    protected void callAdClose() {
        if (interactionListener != null && !isClear) interactionListener.onAdClose();
    }

    protected void callOnVideoComplete() {
        if (interactionListener != null && !isClear) interactionListener.onVideoComplete();
    }

    protected void callAdSkip() {
        if (interactionListener != null && !isClear) interactionListener.onSkippedVideo();
    }
}
