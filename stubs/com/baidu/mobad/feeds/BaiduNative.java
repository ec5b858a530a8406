// Stand-in for the Baidu mobads ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNative {
    private final String adPlaceId;
    private BaiduNativeNetworkListener listener;

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> list);
        void onNativeFail(NativeErrorCode code);
    }

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /**
     * Ignores the parameters and never fails: one ad always loads, with no network request as the
     * real SDK makes.
     */
    public void makeRequest(RequestParameters parameters) {
        final List<NativeResponse> list = new ArrayList<>();
        list.add(new XAdNativeResponse("Baidu " + adPlaceId));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { if (listener != null) listener.onNativeLoad(list); }
        });
    }

    public void destroy() {
        listener = null;
    }
}
