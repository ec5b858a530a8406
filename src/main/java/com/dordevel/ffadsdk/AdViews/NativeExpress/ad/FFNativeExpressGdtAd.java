/*
 * Wraps NativeExpressAD, whose ad arrives as a ready-made NativeExpressADView that is stored and
 * placed into expressBean as a child view. Loading fills the bean, creates the view and reports
 * loaded. render asks the SDK view to render itself, and render success is reported only from the
 * SDK's onRenderSuccess callback. Exposure, click and close events are forwarded from the SDK
 * listener, and destroy releases the SDK view after the base cleanup.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress.ad;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressAd;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressListener;
import com.dordevel.ffadsdk.AdViews.ffgdt.FFGdtConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class FFNativeExpressGdtAd extends FFNativeExpressAd{
    /**
     * Null until onADLoaded receives a non-empty list; render and destroy skip it while it is
     * null.
     */
    private NativeExpressADView gdtAdView;
    private NativeExpressAD gdtExpressAD;
    public FFNativeExpressGdtAd(Context context,int no,String sn,String adid,FFItemDataModel adData,FFNativeExpressListener mVideoListener){
        super(context,no,sn,adid,adData,mVideoListener);
        // The inherited flag is set true here; in this class exposure is reported from
        // onADExposure.
        hasAdExposure = true;
    }

    @Override
    public void render() {
        if(gdtAdView!=null){
            gdtAdView.render();
        }
    }


    @Override
    protected void loadAd(){
        super.loadAd();
        if(!FFGdtConfig.isInit()) {
            FFGdtConfig.init(context,adData.getUnion().getUnAppId());
        }
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if(list!=null&&!list.isEmpty()){
                    gdtAdView = list.get(0);
                    setExpressBean(gdtAdView);
                    createAdView();
                    adLoadSuccess();
                    callAdLoaded();
                }else{
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,FFNativeExpressGdtAd.this.sdkSn,0,"加载失败"));
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // A render failure uses the two-argument adError with false, unlike load failures,
                // which use the single-argument form.
                adError(false,new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,FFNativeExpressGdtAd.this.sdkSn,0,"渲染失败"));

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                callAdRenderSuccess();
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                callAdExposure();
                adExposure();
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                adClick();
                callAdClick();
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                callAdClose();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK's error code and message pass straight into the FFAdError.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,FFNativeExpressGdtAd.this.sdkSn,adError.getErrorCode(),adError.getErrorMsg()));
            }
        };
        // In ADSize, -1 means full width and -2 means auto height, so the ad spans its container
        // and sizes its own height.
        ADSize adSize = new ADSize(-1, -2);
        gdtExpressAD = new NativeExpressAD(context, adSize, adData.getUnion().getUnAdId(), listener);
        // Video creatives start muted under the given autoplay policy.
        gdtExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        // Requests exactly one ad; onADLoaded uses only the first.
        gdtExpressAD.loadAD(1);
    }

    /**
     * Unlike the other adapters, no images or title are copied. The SDK view itself becomes the
     * bean's child view.
     */
    protected void setExpressBean(NativeExpressADView child){
        this.expressBean.setIconText(adData.getIconText());
        this.expressBean.setChildView(child);
    }



    /**
     * Base cleanup runs first, then the SDK view is destroyed if one was loaded.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (gdtAdView != null) {
            gdtAdView.destroy();
        }
    }
}
