// Stand-in for the Sigmob (WindAd) SDK: a plain ad service that reports a load and an exposure, no network.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private WindRewardedVideoAdListener listener;
    private final Set<String> ready = new HashSet<>();

    public static WindRewardedVideoAd sharedInstance() { return INSTANCE; }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) { this.listener = listener; }

    public void loadAd(final WindRewardAdRequest request) {
        // Unlike the real SDK, which fetches an ad and can report onVideoAdLoadError, every load
        // here succeeds on the next main-loop turn.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ready.add(request.getPlacementId());
                if (listener != null) listener.onVideoAdLoadSuccess(request.getPlacementId());
            }
        });
    }

    public boolean isReady(String placementId) { return ready.contains(placementId); }

    /** Plays nothing: reports start, end and close without a completed reward. */
    public void show(Activity activity, WindRewardAdRequest request) {
        String id = request.getPlacementId();
        ready.remove(id);
        if (listener != null) {
            listener.onVideoAdPlayStart(id);
            listener.onVideoAdPlayEnd(id);
            listener.onVideoAdClosed(new WindRewardInfo(false), id);
        }
    }
}
