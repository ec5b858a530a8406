// Stand-in for the GDT (Tencent Ads) SDK: a plain ad service that reports a load and an exposure, no network.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    /**
     * The timeout is ignored here, while GDT gives up fetching after it.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int timeout) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Shows a plain view in the container: reports load, present and exposure; a click on it clicks. */
    public void fetchAndShowIn(final ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                TextView view = new TextView(activity);
                view.setText("GDT " + posId);
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) { listener.onADClicked(); }
                });
                container.removeAllViews();
                container.addView(view);
                // No onADTick or onADDismissed ever follows, while GDT sends them during and after
                // the countdown.
                listener.onADLoaded(SystemClock.elapsedRealtime() + 1800000);
                listener.onADPresent();
                listener.onADExposure();
            }
        });
    }
}
