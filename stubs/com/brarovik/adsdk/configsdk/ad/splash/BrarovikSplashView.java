// Stand-in for the CDN ad SDK (com.brarovik.adsdk), an outside ad network that can't be had here: shows a splash ad, no network.
package com.brarovik.adsdk.configsdk.ad.splash;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikSplashAdListener;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;

/**
 * A CDN splash ad: once loaded it shows for five seconds with a skip button, then closes. A tap on
 * the ad is a click.
 */
public class BrarovikSplashView extends FrameLayout {
    private final String posId;
    private BrarovikSplashAdListener listener;
    private CountDownTimer timer;
    private boolean closed = false;

    public BrarovikSplashView(Activity activity, String posId, ViewGroup parent) {
        super(activity);
        this.posId = posId;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListener(BrarovikSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (!BrarovikMobSDK.instance().isInit()) {
            if (listener != null) listener.onADFailed("sdk not init");
            return;
        }
        TextView ad = new TextView(getContext());
        ad.setText("CDN " + posId);
        ad.setGravity(Gravity.CENTER);
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onADClick();
            }
        });
        final TextView skip = new TextView(getContext());
        skip.setText("跳过");
        addView(skip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        if (listener != null) {
            listener.onADReceiv();
            listener.onADExposure();
        }
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skip.setText("跳过 " + (millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                close();
            }
        }.start();
    }

    public void destroy() {
        if (timer != null) timer.cancel();
        listener = null;
    }

    private void close() {
        if (closed) return;
        closed = true;
        if (timer != null) timer.cancel();
        if (listener != null) listener.onAdClose();
    }
}
