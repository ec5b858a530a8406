/*
 * Base for one splash ad source: it keeps the context, listener and target container, and reports
 * display, click and close through guarded helpers that subclasses call. Subclasses supply the
 * lifecycle hooks, and click type and click-through default to empty strings.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public abstract class FFSplashAd extends FFBaseAd {
    protected ViewGroup viewGroup;
    protected FFSplashAdListener listener;
    protected Context context;
    /**
     * Set by the controller after creation, not by the constructor.
     */
    public boolean isAdapter;

    public FFSplashAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData,
                      FFSplashAdListener listener, ViewGroup viewGroup){
        super(context, curIndex, appId, adId, adData);
        this.context = context;
        this.listener = listener;
        this.viewGroup = viewGroup;
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public String getClickType() {
        return "";
    }

    public String getClickThrough() {
        return "";
    }

    /**
     * Each helper stays silent when there is no listener or once the inherited isClear flag is
     * set, so a cleared ad cannot fire late callbacks.
     */
    protected void callAdClose(){
        if (listener != null && !isClear){
            FFAdLogger.d("开屏回调广告关闭");
            listener.onAdClose();
        }
    }

    protected void callAdDisplay(){
        if (listener != null && !isClear){
            FFAdLogger.d("开屏回调展示成功");
            listener.onAdDisplay();
        }
    }

    protected void callAdClick(){
        if (listener != null && !isClear){
            FFAdLogger.d("开屏回调展示点击");
            listener.onAdClick();
        }
    }
}
