// Stand-in for the CSJ (Pangle) ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;

public class TTDrawFeedAd extends TTFeedAd {
    public interface DrawVideoListener {
        void onClickRetry();
        void onClick();
    }

    TTDrawFeedAd(Context context, AdSlot slot, int index) {
        super(context, slot, index);
    }

    /**
     * These setters do nothing, and no video plays, so no draw-video callback fires here.
     */
    public void setCanInterruptVideoPlay(boolean can) {
    }

    public void setPauseIcon(Bitmap icon, int size) {
    }

    public void setDrawVideoListener(DrawVideoListener listener) {
    }
}
