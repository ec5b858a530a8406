/*
 * Public entry point for express feed ads. Each requestAd overload creates one FFNativeExpressCtrl
 * from the listener, optional colors and the current feedback flag, then starts its request. Once
 * adCtrl exists, further requestAd calls on the same manager do nothing, so a new request needs a
 * new manager. An exception thrown while starting the request is logged and not passed to the
 * caller.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

/**
 * 信息流渲染版
 * 
 * 信息流广告的回调方法全部放在FFNativeExpressListener中实现
 * 
 */
public class FFNativeExpressManager extends FFAdManager<FFNativeExpressCtrl> {
    /**
     * Must be set before requestAd, because its value is copied into the controller only when the
     * controller is created.
     */
    private boolean isShowFeedBack = false;
    
    public FFNativeExpressManager(Context context) {
        super(context);
    }

    public void setShowFeedBack(boolean showFeedBack) {
        isShowFeedBack = showFeedBack;
    }

    /**
     * Despite the name, every call returns a new manager rather than a shared one.
     */
    @Deprecated
    public static FFNativeExpressManager getInstance(Context context) {
        return new FFNativeExpressManager(context);
    }

    public void requestAd(Context context, String appId, String adId, FFNativeExpressListener expressListener) {
        if(adCtrl==null){
            adCtrl = new FFNativeExpressCtrl(context,expressListener,isShowFeedBack);
            try {
                adCtrl.requestAd(appId,adId);
            } catch (Exception e) {
                FFAdLogger.e(e.getMessage());
            }

        }
    }

    /**
     * A null iColors, or one shorter than the default palette, makes the controller use the
     * default colors.
     */
    public void requestAd(Context context,String appId,String adId,String[] iColors, FFNativeExpressListener expressListener){
        if(adCtrl==null){
            adCtrl = new FFNativeExpressCtrl(context,iColors,expressListener,isShowFeedBack);
            try {
                adCtrl.requestAd(appId,adId);
            } catch (Exception e) {
                FFAdLogger.e(e.getMessage());
            }
        }
    }

    public void observeRenderView(boolean isLoop, int interval) {
    }
}
