// Stand-in for the CSJ (Pangle) ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Answers every request with ads made on this device, delivered on the main thread. */
public class TTAdNative {
    private final Context context;
    /**
     * Loads answer through this main-thread handler and never call onError, while the CSJ SDK
     * fetches over the network and can fail.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface BannerAdListener {
        void onError(int code, String message);
        void onBannerAdLoad(TTBannerAd ad);
    }

    /**
     * The timeout is ignored, so onTimeout never fires here.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        final TTSplashAd ad = new TTSplashAd(context, slot);
        handler.post(new Runnable() { public void run() { listener.onSplashAdLoad(ad); } });
    }

    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        final List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) ads.add(new TTFeedAd(context, slot, i));
        handler.post(new Runnable() { public void run() { listener.onFeedAdLoad(ads); } });
    }

    public void loadDrawFeedAd(AdSlot slot, final DrawFeedAdListener listener) {
        final List<TTDrawFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) ads.add(new TTDrawFeedAd(context, slot, i));
        handler.post(new Runnable() { public void run() { listener.onDrawFeedAdLoad(ads); } });
    }

    public void loadNativeExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        final List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) ads.add(new TTNativeExpressAd(context, slot));
        handler.post(new Runnable() { public void run() { listener.onNativeExpressAdLoad(ads); } });
    }

    /**
     * Banner and interaction express loads give the same plain views as loadNativeExpressAd here.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        // The slot is ignored, and the video is reported loaded and cached in one post with
        // nothing downloaded.
        final TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        handler.post(new Runnable() { public void run() { listener.onFullScreenVideoAdLoad(ad); listener.onFullScreenVideoCached(); } });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        final TTRewardVideoAd ad = new TTRewardVideoAd();
        handler.post(new Runnable() { public void run() { listener.onRewardVideoAdLoad(ad); listener.onRewardVideoCached(); } });
    }

    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        final TTBannerAd ad = new TTBannerAd(context, slot);
        handler.post(new Runnable() { public void run() { listener.onBannerAdLoad(ad); } });
    }
}
