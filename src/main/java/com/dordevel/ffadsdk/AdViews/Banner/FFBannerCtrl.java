package com.dordevel.ffadsdk.AdViews.Banner;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * Banner controller: picks each source's banner class by ad type and union name, as the splash
 * factory does.
 */
class FFBannerCtrl extends FFAdCtrl {
    private static final String BANNER_PACKAGE = "com.dordevel.ffadsdk.AdViews.Banner.ad";
    private final FFBannerListener listener;

    FFBannerCtrl(Context context, FFBannerListener listener) {
        super(context, "BANNER");
        this.listener = listener;
    }

    View getBannerView() {
        return curAdItem == null ? null : ((FFBannerAd) curAdItem).getBannerView();
    }

    void destroyAd() {
        destroy();
    }

    @Override
    protected void errHandler(FFAdError error) {
        super.errHandler(error);
        if (listener != null) {
            listener.onAdFailed("错误码：" + error.getErrCode());
        }
    }

    @Override
    protected FFBannerAd getCurlAdItem(FFItemDataModel item) {
        String name = null;
        switch (item.getAdType()) {
            case 0://品牌
                name = "FFBannerBrandAd";
                break;
            case 1://联盟
                switch (item.getUnion().getSn()) {
                    case "UNION_TOUTIAO":
                        name = "FFBannerCsjAd";
                        break;
                    case "UNION_BAIDU":
                        name = "FFBannerBaiduAd";
                        break;
                    case "UNION_QQ":
                        name = "FFBannerGdtAd";
                        break;
                }
                break;
            case 2://自己的dsp
                name = "FFBannerDspAd";
                break;
        }
        if (name == null) return null;
        try {
            return (FFBannerAd) Class.forName(BANNER_PACKAGE + "." + name)
                    .getConstructor(Context.class, int.class, String.class, String.class, FFItemDataModel.class, FFBannerListener.class)
                    .newInstance(context, curIndex, appId, adId, item, listener);
        } catch (Exception e) {
            FFAdLogger.w(e.getMessage());
            return null;
        }
    }
}
