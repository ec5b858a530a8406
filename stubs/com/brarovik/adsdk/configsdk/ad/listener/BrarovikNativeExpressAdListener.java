// Stand-in for the CDN ad SDK (com.brarovik.adsdk), an outside ad network that can't be had here: the feed ad's callbacks.
package com.brarovik.adsdk.configsdk.ad.listener;

import android.view.View;

import com.brarovik.adsdk.configsdk.entity.NativeExpressADDatas;

import java.util.List;

public interface BrarovikNativeExpressAdListener {
    void onADLoaded(List<NativeExpressADDatas> list);

    void onRenderSuccess(View view);

    void onADError(String message);

    void onExposured(View view);

    void onClicked(View view);

    void onAdClose(View view);
}
