/*
 * Returns null from the logo and the three text getters of FFDrawVideoAd, so subclasses implement
 * only the view, playback and interaction methods.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo.extra;

import android.graphics.Bitmap;

import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawVideoAd;

/**
 * A draw video whose view already carries its own title, text and button, so it gives none of them
 * apart.
 */
public abstract class FFExDrawVideoAd extends FFDrawVideoAd {

    /**
     * Callers must handle a null value from this method and from the three text getters below.
     */
    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getButtonText() {
        return null;
    }
}
