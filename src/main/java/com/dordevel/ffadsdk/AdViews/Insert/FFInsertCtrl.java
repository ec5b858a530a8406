package com.dordevel.ffadsdk.AdViews.Insert;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * Interstitial controller: picks each source's class by ad type and union name.
 */
class FFInsertCtrl extends FFAdCtrl {
    private static final String INSERT_PACKAGE = "com.dordevel.ffadsdk.AdViews.Insert.ad";
    private final FFInsertListener listener;

    FFInsertCtrl(Context context, FFInsertListener listener) {
        super(context, "INSERT");
        this.listener = listener;
    }

    FFInsertAd getCurlAdItem() {
        return (FFInsertAd) curAdItem;
    }

    @Override
    protected void errHandler(FFAdError error) {
        super.errHandler(error);
        if (listener != null) {
            listener.onAdFailed("错误码：" + error.getErrCode());
        }
    }

    @Override
    protected FFInsertAd getCurlAdItem(FFItemDataModel item) {
        String name = null;
        switch (item.getAdType()) {
            case 0://品牌
                name = "FFInsertBrandAd";
                break;
            case 1://联盟
                switch (item.getUnion().getSn()) {
                    case "UNION_TOUTIAO":
                        name = "FFInsertCsjAd";
                        break;
                    case "UNION_BAIDU":
                        name = "FFInsertBaiduAd";
                        break;
                    case "UNION_QQ":
                        name = "FFInsertGdtAd";
                        break;
                }
                break;
            case 2://自己的dsp
                name = "FFInsertDspAd";
                break;
        }
        if (name == null) return null;
        try {
            return (FFInsertAd) Class.forName(INSERT_PACKAGE + "." + name)
                    .getConstructor(Context.class, int.class, String.class, String.class, FFItemDataModel.class, FFInsertListener.class)
                    .newInstance(context, curIndex, appId, adId, item, listener);
        } catch (Exception e) {
            FFAdLogger.w(e.getMessage());
            return null;
        }
    }
}
