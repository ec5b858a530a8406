/*
 * Public entry point for native ads. It creates a single FFNativeCtrl on the first requestAd call
 * and routes the video listener, show, resume and destroy calls to it. Before a request is made,
 * those calls do nothing.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

import java.util.List;

/**
 * 信息流
 */
public class FFNativeManager extends FFAdManager<FFNativeCtrl> {
    public FFNativeManager(Context mContext) {
        super(mContext);
    }

    @Deprecated
    public static FFNativeManager getInstance(Context mContext) {
        return new FFNativeManager(mContext);
    }

    public void destroy() {
        if (adCtrl != null) {
            adCtrl.onDestroy();
        }
    }

    public void resume() {
        if (adCtrl != null) {
            adCtrl.onResume();
        }
    }

    @Deprecated
    public void requestAd(Context context, String appID, String adID, FFNativeLoadListener loadListener, boolean isFullScreen) {
        this.requestAd(context, appID, adID, loadListener);
    }

    public void requestAd(Context context, String appID, String adID, FFNativeLoadListener loadListener) {
        // Only the first request on a manager creates a controller; later calls are ignored while
        // adCtrl is set.
        if (adCtrl == null) {
            adCtrl = new FFNativeCtrl(context);
            try {
                adCtrl.requestAd(appID, adID, loadListener);
            } catch (Exception e) {
                FFAdLogger.e(e.getMessage());
            }
        }
    }

    public void setVideoAdListener(FFNativeVideoListener videoListener) {
        if (adCtrl != null) {
            adCtrl.setVideoAdListener(videoListener);
        }
    }

    public void showAd(FFNativeViewContainer ffNativeViewContainer, List<View> list, FFNativeShowListener nativeShowListener) {
        if (adCtrl != null) {
            adCtrl.renderAd(ffNativeViewContainer, list, nativeShowListener);
        }
    }

}
