/*
 * Forwards the four splash callbacks to a wrapped listener and drops each call when that listener
 * is null. onStyle is left to subclasses, so they can react to a style string alongside the normal
 * callbacks.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

public abstract class FFPostSplashListener implements FFSplashAdListener {

    private FFSplashAdListener rlistener;

    FFPostSplashListener(FFSplashAdListener listener){
        rlistener = listener;
    }

    @Override
    public void onAdDisplay() {
        if (rlistener == null) return;
        rlistener.onAdDisplay();
    }

    @Override
    public void onAdClose() {
        if (rlistener == null) return;
        rlistener.onAdClose();
    }

    @Override
    public void onAdClick() {
        if (rlistener == null) return;
        rlistener.onAdClick();
    }

    @Override
    public void onAdFailed(String s) {
        if (rlistener == null) return;
        rlistener.onAdFailed(s);
    }

    public abstract void onStyle(String style);
}
