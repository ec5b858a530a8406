/*
 * Controls feed placements of type "INFO_FLOW". The base FFAdCtrl asks getCurlAdItem for an ad per
 * config item; this class builds that ad through FFNaTiveExpressFactory and passes on the feedback
 * flag and the color palette. errHandler runs the base handling first, then turns the error into a
 * load-failure or render-failure callback on the host listener.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.Layout.FFExpressItemProvider;
import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

class FFNativeExpressCtrl extends FFAdCtrl {

    private FFNativeExpressListener expressListener;
    private String[] itemColors;
    private boolean isShowFeedBack = false;


    public FFNativeExpressCtrl(Context context, FFNativeExpressListener expressListener, boolean isShowFeedBack) {
        this(context, FFExpressItemProvider.ITEM_COLORS_N, expressListener, isShowFeedBack);
    }

    public FFNativeExpressCtrl(Context context,String[] array,FFNativeExpressListener expressListener,boolean isShowFeedBack){
        super(context, "INFO_FLOW", false, null);
        if(expressListener!=null){
            this.expressListener = expressListener;
        }
        this.isShowFeedBack = isShowFeedBack;
        // A supplied palette is kept only if it has at least as many entries as the default one. A
        // null or shorter array falls back to FFExpressItemProvider.ITEM_COLORS_N.
        if(array!=null && array.length>=FFExpressItemProvider.ITEM_COLORS_N.length){
            itemColors = array;
        }else {
            itemColors = FFExpressItemProvider.ITEM_COLORS_N;
        }
    }

    @Override
    protected FFNativeExpressAd getCurlAdItem(FFItemDataModel ffItemDataModel) {
        // curIndex is passed in the factory's parentType slot. A null result gets no settings and
        // is returned to the base as is.
        FFNativeExpressAd ffNativeExpressAd = FFNaTiveExpressFactory.getAd(context, appId, adId, ffItemDataModel, curIndex, expressListener);
        if(ffNativeExpressAd!=null){
            ffNativeExpressAd.setShowFeedBack(isShowFeedBack);
            ffNativeExpressAd.setItemColors(itemColors);
        }
        return ffNativeExpressAd;
    }

    @Override
    protected void errHandler(FFAdError error) {
        super.errHandler(error);
        // Load type 0 reports a load failure whose message carries the error code. Type 1 reports
        // a render failure for the current ad's view, which assumes curAdItem was built by
        // getCurlAdItem. Other values get only the base handling.
        switch (error.getLoadType()){
            case 0:
                if(expressListener!=null){
                    expressListener.onADFaliedLoaded("错误码："+error.getErrCode());
                }
                break;
            case 1:
                if(expressListener!=null){
                    expressListener.onRenderFail(((FFNativeExpressAd)curAdItem).getExpressView());
                }
                break;
        }
    }

}
