// Stand-in for the Baidu mobads ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Shows a plain view in the container and reports load and present; a click on it clicks. */
public class SplashAd {
    private static String appSid;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public SplashAd(final Context context, final ViewGroup container, final SplashLpCloseListener listener, final String adPlaceId, boolean canClick) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                TextView view = new TextView(context);
                view.setText("Baidu " + adPlaceId);
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) { listener.onAdClick(); }
                });
                container.removeAllViews();
                container.addView(view);
                // onAdDismissed is never called here, so the splash view stays; the real splash ad
                // dismisses itself after its countdown.
                listener.onADLoaded();
                listener.onAdPresent();
            }
        });
    }
}
