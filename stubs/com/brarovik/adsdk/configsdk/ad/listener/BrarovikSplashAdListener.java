// Stand-in for the CDN ad SDK (com.brarovik.adsdk), an outside ad network that can't be had here: the splash ad's callbacks.
package com.brarovik.adsdk.configsdk.ad.listener;

public interface BrarovikSplashAdListener {
    void onADReceiv();

    void onADFailed(String error);

    void onADExposure();

    void onADClick();

    void onAdClose();
}
