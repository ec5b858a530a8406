// Stand-in for the Sigmob (WindAd) SDK: a plain ad service that reports a load and an exposure, no network.
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {
    void onSplashAdSuccessPresentScreen();
    void onSplashAdFailToPresent(WindAdError error, String placementId);
    void onSplashAdClicked();
    void onSplashClosed();
}
