// Stand-in for the InMobi ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inmobi.ads.listeners.NativeAdEventListener;

public class InMobiNative {
    private final Context context;
    private final long placementId;
    private NativeAdEventListener listener;
    private boolean ready;
    private final Downloader downloader = new Downloader();

    public static class Downloader {
        public int getDownloadStatus() { return -1; }
        public int getDownloadProgress() { return 0; }
    }

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setDownloaderEnabled(boolean enabled) {
    }

    public Downloader getDownloader() { return downloader; }

    /**
     * Unlike the SDK, which fetches an ad over the network and can fail, this always reports
     * success on the main thread when a listener is set.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) return;
                ready = true;
                listener.onAdReceived(InMobiNative.this);
                listener.onAdLoadSucceeded(InMobiNative.this);
            }
        });
    }

    public boolean isReady() { return ready; }

    public String getAdTitle() { return "InMobi " + placementId; }

    public String getAdDescription() { return getAdTitle(); }

    public String getAdIconUrl() { return ""; }

    /** A plain view; building it counts as the impression. */
    public View getPrimaryViewOfWidth(Context ctx, View convertView, ViewGroup parent, int width) {
        TextView view = new TextView(context);
        view.setText(getAdTitle());
        if (listener != null) listener.onAdImpressed(this);
        return view;
    }

    /**
     * Only notifies the listener; unlike the SDK, it opens no landing page.
     */
    public void reportAdClickAndOpenLandingPage() {
        if (listener != null) listener.onAdClicked(this);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
