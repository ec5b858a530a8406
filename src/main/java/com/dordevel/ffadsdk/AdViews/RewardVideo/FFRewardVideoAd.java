/*
 * Base for each platform's reward video. It holds the load listener and the caller's FFAdSlot, and
 * it forwards load, cache, show, exposure, reward, click, completion and close events. Every
 * forward goes through live(), so nothing reaches the app once the ad is cleared or when there is
 * no listener. FFRewardVideoCtrl creates the subclass and sets the slot right after construction.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * Base for each platform's reward video: loaded first, then shown by showAd. The caller's slot
 * configuration (reward name and amount, user, sizes) is set with setAdSlot before loading.
 */
public abstract class FFRewardVideoAd extends FFBaseAd {
    protected FFRewardVideoListener listener;
    /**
     * Null until setAdSlot runs, so a subclass that reads it before then gets null.
     */
    protected FFAdSlot adSlot;
    protected boolean hasAdLoad = false;

    public FFRewardVideoAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFRewardVideoListener listener) {
        super(context, curIndex, appId, adId, adData);
        this.listener = listener;
    }

    public void setAdSlot(FFAdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public abstract void showAd(Activity activity);

    /**
     * The shared guard for every event forward below: a null listener or a cleared ad drops the
     * event.
     */
    private boolean live() {
        return listener != null && !isClear;
    }

    protected void callADLoad() { if (live()) listener.onADLoad(); }

    protected void callVideoCached() { if (live()) listener.onVideoCached(); }

    protected void callADShow() { if (live()) listener.onADShow(); }

    protected void callADExpose() { if (live()) listener.onADExpose(); }

    /**
     * Forwards only the event. The reward name and amount stay in the slot and are not passed to
     * the listener.
     */
    protected void callReward() { if (live()) listener.onReward(); }

    protected void callADClick() { if (live()) listener.onADClick(); }

    protected void callVideoComplete() { if (live()) listener.onVideoComplete(); }

    protected void callADClose() { if (live()) listener.onADClose(); }

    /** The caller's reward-video slot. */
    public static class FFAdSlot {
        /**
         * All fields are final and set only by the constructor, so a slot never changes once made.
         */
        private final String userID;
        private final String rewardName;
        private final int rewardAmount;
        private final String mediaExtra;
        private final int orientation;
        private final int imgAcceptedWidth;
        private final int imgAcceptedHeight;
        private final boolean supportDeepLink;

        /**
         * Values pass through unchanged. Nothing checks their ranges, so a negative amount or size
         * stays as given.
         */
        public FFAdSlot(String userID, String rewardName, int rewardAmount, String mediaExtra, int orientation,
                        int imgAcceptedWidth, int imgAcceptedHeight, boolean supportDeepLink) {
            this.userID = userID;
            this.rewardName = rewardName;
            this.rewardAmount = rewardAmount;
            this.mediaExtra = mediaExtra;
            this.orientation = orientation;
            this.imgAcceptedWidth = imgAcceptedWidth;
            this.imgAcceptedHeight = imgAcceptedHeight;
            this.supportDeepLink = supportDeepLink;
        }

        public String getUserID() { return userID; }

        public String getRewardName() { return rewardName; }

        public int getRewardAmount() { return rewardAmount; }

        public String getMediaExtra() { return mediaExtra; }

        public int getOrientation() { return orientation; }

        public int getImgAcceptedWidth() { return imgAcceptedWidth; }

        public int getImgAcceptedHeight() { return imgAcceptedHeight; }

        public boolean isSupportDeepLink() { return supportDeepLink; }
    }
}
