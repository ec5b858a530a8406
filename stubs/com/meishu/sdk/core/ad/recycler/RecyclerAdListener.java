// Stand-in for the Meishu ad SDK (com.meishu.sdk): the stages of loading feed ads.
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.loader.AdPlatformError;

import java.util.List;

public interface RecyclerAdListener {
    void onAdLoaded(List<RecyclerAdData> list);

    void onAdError();

    void onAdExposure();

    void onAdClosed();

    void onAdPlatformError(AdPlatformError error);

    void onAdReady(List<RecyclerAdData> adDataList);

    void onAdRenderFail(String message, int code);
}
