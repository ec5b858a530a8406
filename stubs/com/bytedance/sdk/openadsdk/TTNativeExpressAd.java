// Stand-in for the CSJ (Pangle) ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** render() reports the render and the exposure of a plain view. */
public class TTNativeExpressAd {
    private final View view;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        TextView text = new TextView(context);
        text.setText("CSJ " + slot.codeId);
        view = text;
    }

    public View getExpressAdView() { return view; }

    public int getInteractionType() { return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE; }

    public void setExpressInteractionListener(final ExpressAdInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE); }
        });
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        setExpressInteractionListener((ExpressAdInteractionListener) listener);
    }

    /**
     * Dislike, download and carousel settings are all ignored here.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSlideIntervalTime(int ms) {
    }

    public void render() {
        if (listener != null) {
            // Width and height are always 0 here, where the CSJ SDK passes the rendered size.
            listener.onRenderSuccess(view, 0, 0);
            listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
        }
    }

    /**
     * Shows nothing, so onAdDismiss never fires in this stub.
     */
    public void showInteractionExpressAd(Activity activity) {
    }

    public void destroy() {
        listener = null;
    }
}
