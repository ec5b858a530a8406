/*
 * Native feed ad holding a context, a placement id, a listener and an optional PendingIntent.
 * loadAD requests ads with a NativeLoadCallback that holds this instance, and handleClick passes
 * clicks on an AdItem back to that item with the stored intent.
 */
package com.mivetra.ck;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.mivetra.ck.listener.NativeAdListener;

//信息流广告类，继承自 BaseAD
public class NativeAD extends BaseAD {

    int type;//广告类型
    Context context;
    private String pid;
    //NativeAdListener：信息流广告监听器，是对外开放的监听器类
    NativeAdListener adListener;
    com.qq.e.ads.nativ.NativeAD navAD;//本地广点通信息流广告对象
    private PendingIntent mPendingIntent;


    public NativeAD(final Context context, String pId, NativeAdListener listener) {
        this(context, pId, listener, null);
    }

    //点击广告后，并响应广告的 onclick 事件
    public void handleClick(View v, AdItem adItem) {
        // Passes the intent held at click time, so setPendingIntent after loading still applies;
        // the final argument is always true here.
        adItem.handleClick(v, mPendingIntent, true);
    }

    //加载出广告
    @Override
    public void loadAD() {
        // Without permission no request is made and the listener, if any, gets code 2005.
        if (hasPermission(context)) {
            AdLoader.load(context, pid, new NativeLoadCallback(this), 0, secret);
        } else {
            if (adListener != null) {
                adListener.onADLoadFail(2005);
            }
            Log.e(TAG, "permission error!");
        }
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.mPendingIntent = pendingIntent;
    }

    public NativeAD(final Context context, String pId, NativeAdListener listener, PendingIntent pendingIntent) {
        this.context = context;
        this.pid = pId;
        this.adListener = listener;
        this.mPendingIntent = pendingIntent;
    }
}
