/*
 * Public entry point for splash ads: each requestAd builds a fresh FFSplashCtrl around the
 * caller's container and listener, copies the stored timeout into it and starts the request. Any
 * exception from the request is logged, not thrown. The masked variant lays out an ad frame with a
 * bottom view over it, and wraps the listener so a style callback can make that view opaque.
 * Lifecycle calls reach only the current ctrl's current ad item.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

/**
 * 开屏管理类
 */
public class FFSplashManager extends FFAdManager<FFSplashCtrl> {

    /**
     * Zero until setTimeout is called; it is copied into each new ctrl at request time, so a
     * change affects only later requests.
     */
    private int timeout = 0;

    public FFSplashManager(Context context) {
        super(context);
    }

    public String getClickType() {
        return adCtrl == null ? "" : adCtrl.getClickType();
    }

    public String getClickthrough() {
        return adCtrl == null ? "" : adCtrl.getClickThrough();
    }

    @Deprecated
    public static FFSplashManager getInstance(Context context) {
        // Each call returns a new manager; nothing is shared between calls.
        return new FFSplashManager(context);
    }

    /**
     * 设置超时时间
     *
     * @param millis
     */
    public void setTimeout(int millis) {
        timeout = millis;
    }

    /**
     * 不带蒙版的开屏
     * @param activity
     * @param appId
     * @param adId
     * @param viewGroup
     * @param listener
     */
    public void requestAd(Activity activity, String appId, String adId, ViewGroup viewGroup, final FFSplashAdListener listener) {
        requestAd(activity, appId, adId, viewGroup, listener, false);
    }

    /**
     * 不带蒙版的开屏
     * @param activity
     * @param appId
     * @param adId
     * @param viewGroup
     * @param listener
     * @param isAdapted
     */
    public void requestAd(Activity activity, String appId, String adId, ViewGroup viewGroup, final FFSplashAdListener listener, boolean isAdapted) {
        // Replaces any earlier ctrl, so the getters and lifecycle calls follow only the latest
        // request.
        adCtrl = new FFSplashCtrl(activity, viewGroup, listener, isAdapted);

        try {
            adCtrl.timeout = timeout;
            adCtrl.requestAd(appId, adId);
        } catch (Exception e) {
            FFAdLogger.e(e.getMessage());
        }
    }

    /**
     * 带蒙版的开屏
     * @param activity
     * @param appId
     * @param adId
     * @param layout
     * @param bottomView
     * @param listener
     * @param isAdapted
     */
    public void requestAd(Activity activity, String appId, String adId, RelativeLayout layout, View bottomView, final FFSplashAdListener listener, boolean isAdapted) {
        FrameLayout fv = new FrameLayout(activity);
        // The ad frame fills the layout, and the bottom view is added after it, so the bottom view
        // draws on top, aligned to the bottom.
        layout.addView(fv,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layout.addView(bottomView, params);

        FFSplashAdListener irl = new FFPostSplashListener(listener) {
            @Override
            public void onStyle(String style) {
                // Any style other than O_FULL_SCREEN makes the bottom view's background opaque.
                // mutate keeps the alpha change from reaching other users of the same drawable
                // state, and a missing background is caught and logged.
                if(!"O_FULL_SCREEN".equals(style)){
                    try {
                        //纯图片去掉半透明度
                        bottomView.getBackground().mutate().setAlpha(255);
                    }catch (Exception e){
                        FFAdLogger.e("FFPostSplashListener error",e);
                    }
                }
            }
        };

        // The ctrl renders into the new frame, not the caller's layout, and reports through the
        // wrapping listener.
        adCtrl = new FFSplashCtrl(activity, fv, irl, isAdapted);
        try {
            adCtrl.timeout = timeout;
            adCtrl.requestAd(appId, adId);
        } catch (Exception e) {
            FFAdLogger.e(e.getMessage());
        }
    }

    public void requestAd(Activity activity, String appId, String adId, ViewGroup viewGroup, View bottomView, final FFSplashAdListener listener) {
        requestAd(activity, appId, adId, viewGroup, listener);
    }

    public void onResume() {
        if (adCtrl != null && adCtrl.getCurlAdItem() != null) {
            adCtrl.getCurlAdItem().onResume();
        }
    }

    public void onPause() {
        if (adCtrl != null && adCtrl.getCurlAdItem() != null) {
            adCtrl.getCurlAdItem().onPause();
        }
    }

    public void onStop() {
        if (adCtrl != null && adCtrl.getCurlAdItem() != null) {
            adCtrl.getCurlAdItem().onStop();
        }
    }
}
