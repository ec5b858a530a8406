// Stand-in for the Baidu mobads ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();
    void onAdPresent();
    void onAdClick(InterstitialAd ad);
    void onAdDismissed();
    void onAdFailed(String reason);
}
