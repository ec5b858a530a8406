// Stand-in for the CSJ (Pangle) ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TTBannerAd {
    private final View view;

    TTBannerAd(Context context, AdSlot slot) {
        TextView text = new TextView(context);
        text.setText("CSJ " + slot.codeId);
        view = text;
    }

    public View getBannerView() { return view; }

    /**
     * Ignored, so no download is ever reported, unlike the CSJ SDK.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
