// Stand-in for the Sigmob (WindAd) SDK: a plain ad service that reports a load and an exposure, no network.
package com.sigmob.windad.fullscreenvideo;

import com.sigmob.windad.WindAdError;

public interface WindFullScreenVideoAdListener {
    void onFullScreenVideoAdLoadSuccess(String placementId);
    void onFullScreenVideoAdPreLoadSuccess(String placementId);
    void onFullScreenVideoAdPreLoadFail(String placementId);
    void onFullScreenVideoAdPlayStart(String placementId);
    void onFullScreenVideoAdPlayEnd(String placementId);
    void onFullScreenVideoAdClicked(String placementId);
    void onFullScreenVideoAdClosed(String placementId);
    void onFullScreenVideoAdLoadError(WindAdError error, String placementId);
    void onFullScreenVideoAdPlayError(WindAdError error, String placementId);
}
