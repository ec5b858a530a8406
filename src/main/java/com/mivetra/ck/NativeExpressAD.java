/*
 * Native express ad that keeps an activity, a placement id, a listener and an ad size, then
 * requests ads with a NativeExpressLoadCallback holding this instance.
 */
package com.mivetra.ck;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.nativ.ADSize;
import com.mivetra.ck.listener.NativeExpressADListener;

public class NativeExpressAD extends BaseAD {
    int type; //广告类型
    private String pid;
    Activity act;
    /**
     * 对外提供的监听器
     */
    NativeExpressADListener adListener;
    com.qq.e.ads.nativ.NativeExpressAD nativeExpressAD;
    ADSize adSize;//广告尺寸

    public NativeExpressAD(Activity act, ADSize adSize, String pId, NativeExpressADListener listener) {
        this.act = act;
        this.pid = pId;
        this.adListener = listener;
        this.adSize = adSize;
    }

    public NativeExpressAD(Activity act, String pId, NativeExpressADListener listener) {
        // The default size is full width with automatic height.
        this(act, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), pId, listener);
    }

    @Override
    public void loadAD() {
        // Without permission no request is made and the listener, if any, gets code 2005.
        if (hasPermission(this.act)) {
            AdLoader.load(act, pid, new NativeExpressLoadCallback(this), 0, secret);
        } else {
            if (adListener != null) {
                adListener.onADLoadFail(2005);
            }
            Log.e(TAG, "loadAD: permission error!");
        }
    }
}
