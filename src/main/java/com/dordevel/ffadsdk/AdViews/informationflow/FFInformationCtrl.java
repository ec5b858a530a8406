/*
 * Adapts the shared FFAdCtrl loading flow to feed ads: it stores the load listener, lets
 * FFInformationFactory build the network-specific FFNativeAd for each item, and forwards render,
 * resume and destroy calls to the current ad item. Errors from the base class are routed by their
 * load type to the load or the show listener.
 */
package com.dordevel.ffadsdk.AdViews.informationflow;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.AdViews.Native.FFNativeAd;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.List;

class FFInformationCtrl extends FFAdCtrl
{
    private FFNativeLoadListener nativeLoadListener;
    private FFNativeShowListener nativeShowListener;

    public FFInformationCtrl(Context context)
    {
        super(context, "INFORMATION_FLOW");
    }

    protected void requestAd(String appId, String positionId, FFNativeLoadListener nativeLoadListener)
    {
        // Stored before the request so that getCurlAdItem and errHandler can reach it during
        // loading.
        this.nativeLoadListener = nativeLoadListener;

        try
        {
            requestAd(appId, positionId);
        }
        catch (Exception e)
        {
            // This catch only logs; the load listener is not told about the exception.
            FFAdLogger.e(e.getMessage());
        }
    }

    @Override
    protected FFNativeAd getCurlAdItem(FFItemDataModel itemData)
    {
        // Passes true for keeplive; the factory picks the concrete ad class from itemData.
        return FFInformationFactory.getAd(context, appId, adId, itemData, curIndex, this.nativeLoadListener, true);
    }

    void renderAd(FFNativeViewContainer container, List<View> clickViews, final FFNativeShowListener showListener)
    {
        // Rendering before an ad item exists does nothing, and the show listener is not called.
        if (curAdItem == null)
        {
            return;
        }

        this.nativeShowListener = showListener;
        ((FFNativeAd) curAdItem).renderAd(container, clickViews, this.nativeShowListener);
    }

    void onResume()
    {
        // Does nothing until an ad item has been created.
        if (curAdItem != null)
        {
            ((FFNativeAd) curAdItem).onResume();
        }
    }

    void onDestroy()
    {
        // Does nothing until an ad item has been created; getAdContainer and setAdContainer call
        // this before replacing a controller.
        if (curAdItem != null)
        {
            ((FFNativeAd) curAdItem).onDestroy();
        }
    }


    // 错误处理
    @Override
    protected void errHandler(FFAdError adError)
    {
        super.errHandler(adError);

        // Load type 0 goes to the load listener and type 1 to the show listener, each with the
        // error code in the message; other types are left to the base handler.
        switch (adError.getLoadType())
        {
            case 0:
                if (nativeLoadListener != null)
                {
                    nativeLoadListener.onNativeAdReceiveFailed("错误码：" + adError.getErrCode());
                }

                break;
            case 1:
                if (nativeShowListener != null)
                {
                    nativeShowListener.onNativeAdShowFail("错误码：" + adError.getErrCode());
                }

                break;
            default:
                break;
        }
    }
}
