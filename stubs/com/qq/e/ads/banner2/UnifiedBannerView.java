// Stand-in for the GDT (Tencent Ads) SDK: a plain ad service that reports a load and an exposure, no network.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, final UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        TextView text = new TextView(activity);
        text.setText("GDT " + posId);
        addView(text);
        setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { if (UnifiedBannerView.this.listener != null) UnifiedBannerView.this.listener.onADClicked(); }
        });
    }

    /**
     * Ignored here, while the GDT banner rotates to a new ad every given number of seconds.
     */
    public void setRefresh(int seconds) {
    }

    /** Reports a received ad and its exposure. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onADReceive();
                    listener.onADExposure();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
