// Stand-in for the CSJ (Pangle) ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    private final View view;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    TTSplashAd(Context context, AdSlot slot) {
        TextView text = new TextView(context);
        text.setText("CSJ " + slot.codeId);
        view = text;
    }

    public View getSplashView() {
        return view;
    }

    /** Reports the exposure once set; a click on the view reports a click. */
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE); }
        });
        // onAdSkip and onAdTimeOver never fire here, and the exposure is posted whether or not the
        // view is ever shown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE); }
        });
    }
}
