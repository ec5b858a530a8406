package com.brarovik.adsdk.configsdk.ad.listener;

public interface BrarovikSplashAdListener {
    void onADReceiv();

    void onADFailed(String error);

    void onADExposure();

    void onADClick();

    void onAdClose();
}
