// Stand-in for the Meishu ad SDK (com.meishu.sdk): loads pre-rendered feed ads. The network can't be reached
// here, so every load ends as a load with no fill: the listener is told onAdError on the main thread.
package com.meishu.sdk.core.ad.prerender;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;

public class PreRenderAdLoader {
    private final RecyclerAdListener listener;
    private int fixedHeight;

    public PreRenderAdLoader(Activity activity, String pid, int adCount, RecyclerAdListener listener, float width, float height) {
        this.listener = listener;
    }

    public void setFixedHeight(int height) {
        fixedHeight = height;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError();
            }
        });
    }
}
