// Stand-in for the Sigmob (WindAd) SDK: a plain ad service that reports a load and an exposure, no network.
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class WindFullScreenVideoAd {
    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();
    private WindFullScreenVideoAdListener listener;
    private final Set<String> ready = new HashSet<>();

    public static WindFullScreenVideoAd sharedInstance() { return INSTANCE; }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) { this.listener = listener; }

    public void loadAd(final WindFullScreenAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ready.add(request.getPlacementId());
                if (listener != null) listener.onFullScreenVideoAdLoadSuccess(request.getPlacementId());
            }
        });
    }

    public boolean isReady(String placementId) { return ready.contains(placementId); }

    /** Plays nothing: reports start, end and close. */
    public void show(Activity activity, WindFullScreenAdRequest request) {
        String id = request.getPlacementId();
        ready.remove(id);
        if (listener != null) {
            // All fire before show returns, while Sigmob reports them as the video plays and is
            // closed.
            listener.onFullScreenVideoAdPlayStart(id);
            listener.onFullScreenVideoAdPlayEnd(id);
            listener.onFullScreenVideoAdClosed(id);
        }
    }
}
