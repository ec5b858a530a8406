// Stand-in for the GDT (Tencent Ads) SDK: a plain ad service that reports a load and an exposure, no network.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private boolean shown;
    private long expire;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        shown = false;
        expire = SystemClock.elapsedRealtime() + 1800000;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { listener.onADLoad(); listener.onVideoCached(); }
        });
    }

    public boolean hasShown() { return shown; }

    public long getExpireTimestamp() { return expire; }

    /** Plays nothing: reports show, exposure, end and close; no reward. */
    public void showAD() {
        shown = true;
        // All fire before showAD returns, while GDT reports them as the video plays and closes.
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onADClose();
    }
}
