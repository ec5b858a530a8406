// Stand-in for the Sigmob (WindAd) SDK: a plain ad service that reports a load and an exposure, no network.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Shows a plain view in the container and reports the present; a click on it clicks. */
public class WindSplashAD {
    public WindSplashAD(final Activity activity, final ViewGroup container, final WindSplashAdRequest request, final WindSplashADListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                TextView view = new TextView(activity);
                view.setText("Sigmob " + request.getPlacementId());
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) { listener.onSplashAdClicked(); }
                });
                container.removeAllViews();
                container.addView(view);
                // onSplashClosed is never reported here, unlike Sigmob, which sends it when the
                // splash ends.
                listener.onSplashAdSuccessPresentScreen();
            }
        });
    }
}
