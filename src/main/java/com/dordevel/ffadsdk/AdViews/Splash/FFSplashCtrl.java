/*
 * Drives one splash request: the base controller picks ad items, and this class builds each one
 * through FFSplashFactory into the given container. It reports errors to the listener and tears
 * itself down when the container leaves the window. Click info is read from whichever item is
 * current, and is empty when there is none.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

class FFSplashCtrl extends FFAdCtrl {

    private ViewGroup viewGroup;
    private FFSplashAdListener listener;
    private boolean isAdapter;
    public FFSplashCtrl(Context context, ViewGroup viewGroup, FFSplashAdListener listener, boolean isAdapter) {
        super(context, "OPEN_SCREEN", true, "ktsplsCachekey");
        this.listener = listener;
        this.viewGroup = viewGroup;
        this.isAdapter = isAdapter;
        // Detaching the container calls destroy and unregisters this listener, so the flow stops
        // and the handler runs at most once.
        viewGroup.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                destroy();
                FFSplashCtrl.this.viewGroup.removeOnAttachStateChangeListener(this);
                FFAdLogger.d("ViewGroup被移除，即不显示再屏幕内，则暂停整个流程");
            }
        });
    }

    @Override
    protected void errHandler(FFAdError error) {
        // The base handling runs before the app hears of the failure; the message carries only the
        // error code.
        super.errHandler(error);
        if (listener != null) {
            FFAdLogger.d("开屏回调错误");
            listener.onAdFailed("错误码："+error.getErrCode());
        }
    }

    public String getClickThrough() {
        // The cast relies on curAdItem having been built by the factory override below.
        return curAdItem!=null?((FFSplashAd) curAdItem).getClickThrough():"";
    }

    public String getClickType() {
        return curAdItem!=null?((FFSplashAd) curAdItem).getClickType():"";
    }

    @Override
    protected FFSplashAd getCurlAdItem(FFItemDataModel item) {
        // A null result, from an unknown type or failed reflection, is returned as is.
        FFSplashAd splashAd = FFSplashFactory.getAd(context, appId, adId, item, curIndex, listener, viewGroup);
        if (splashAd!=null) {
            splashAd.isAdapter = isAdapter;
        }
        return splashAd;
    }

    public FFSplashAd getCurlAdItem() {
        return (FFSplashAd) curAdItem;
    }
}
