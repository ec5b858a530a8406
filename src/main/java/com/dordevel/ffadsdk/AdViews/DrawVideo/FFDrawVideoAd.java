/*
 * Abstract face of one draw video. Each platform implements the playback options, the view, the
 * texts and the interaction registration, and it reports back through the two nested listener
 * interfaces.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One loaded draw (full-screen feed) video, handed to the app: its view and texts, and the
 * registration of the views that report exposure and clicks.
 */
public abstract class FFDrawVideoAd {

    /**
     * Given to registerViewForInteraction. The two click events pass the touched view and this ad,
     * and onAdShow passes only the ad.
     */
    public interface FFAdInteractionListener {
        void onAdClicked(View view, FFDrawVideoAd ad);
        void onAdCreativeClick(View view, FFDrawVideoAd ad);
        void onAdShow(FFDrawVideoAd ad);
    }

    /**
     * Given to setDrawVideoListener; it receives retry and click on the video itself.
     */
    public interface FFDrawVideoListener {
        void onClickRetry();
        void onClick();
    }

    public abstract void setCanInterruptVideoPlay(boolean canInterrupt);

    public abstract void setPauseIcon(Bitmap bitmap, int iconSize);

    public abstract void setDrawVideoListener(FFDrawVideoListener listener);

    public abstract void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, FFAdInteractionListener listener);

    public abstract View getAdView();

    public abstract Bitmap getAdLogo();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getButtonText();
}
