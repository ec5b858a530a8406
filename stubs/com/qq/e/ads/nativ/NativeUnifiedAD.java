// Stand-in for the GDT (Tencent Ads) SDK: a plain ad service that reports a load and an exposure, no network.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored here, like setVideoADContainerRender, while GDT uses both for video ads.
     */
    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    public void loadData(int count) {
        final List<NativeUnifiedADData> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(new NativeUnifiedADData("GDT " + posId));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { listener.onADLoaded(list); }
        });
    }
}
