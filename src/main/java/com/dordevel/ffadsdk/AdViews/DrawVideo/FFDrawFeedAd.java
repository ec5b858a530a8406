/*
 * Keeps the load listener and the one video a subclass builds, and hands that video to the app
 * once it exists.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo;

import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * Base for each platform's draw video feed; a load yields one FFDrawVideoAd for the app.
 */
public abstract class FFDrawFeedAd extends FFBaseAd {
    protected FFDrawFeedListener listener;
    /**
     * The subclass must assign this before calling callDrawFeedAdLoad, because a null video stops
     * the call and the app hears nothing.
     */
    protected FFDrawVideoAd videoAd;

    public FFDrawFeedAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFDrawFeedListener listener) {
        super(context, curIndex, appId, adId, adData);
        this.listener = listener;
    }

    protected void callDrawFeedAdLoad() {
        if (listener != null && !isClear && videoAd != null) {
            listener.onDrawFeedAdLoad(videoAd);
        }
    }
}
