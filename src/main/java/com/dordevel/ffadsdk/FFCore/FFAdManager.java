/*
 * Base for ad managers. It holds a weakly referenced Context and a controller of type T, and it
 * exposes which ad SDK the controller's current item came from.
 */
package com.dordevel.ffadsdk.FFCore;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public abstract class FFAdManager<T extends  FFAdCtrl > {
    /**
     * 管理类内的上下文
     */
    protected WeakReference<Context> mContext;

    /**
     * 请求管理类
     */
    protected T adCtrl;

    protected FFAdManager(Context context) {
        this.mContext = new WeakReference<>(context);
    }

    public String getSource(){
        if (adCtrl != null) {
            return adCtrl.getCurAdSn();
        }

        return null;
    }

    /**
     * True only when a controller exists and its current item reports a non-empty SDK name.
     */
    public boolean isUnion(){
        if (adCtrl == null) {
            return false;
        }

        return !TextUtils.isEmpty(adCtrl.getCurAdSn());
    }
}
