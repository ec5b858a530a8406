/*
 * Preloads two pre-rendered feed ads sized to the screen width and publishes each result as a
 * sticky EventBus event, which screens that subscribe later still receive. getInfoFlow creates and
 * starts one loader per placement ID. Its callback maps the ID to RecyclerAdDataEventHome or
 * RecyclerAdDataEventPayQrCode; on a render failure it posts the matching event with an empty list
 * for the first two IDs. The other callbacks only log.
 */
package com.dalsanex.tsm.msad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.meishu.sdk.core.ad.prerender.PreRenderAdLoader;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.loader.AdPlatformError;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsAd {

    /**
     * Shared instance created eagerly when the class loads; the public constructor still allows
     * separate instances.
     */
    public static MsAd instance = new MsAd();

    public MsAd() {
    }

    public void init(Activity activity) {

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // 信息流广告宽度（dp），减去左右边距
        float infoFlowAdWidth1 = displayMetrics.widthPixels / displayMetrics.density - 20;
        float infoFlowAdWidth2 = displayMetrics.widthPixels / displayMetrics.density - 40;

        getInfoFlow(activity, "1031884", 1, infoFlowAdWidth1);

        getInfoFlow(activity, "1031885", 1, infoFlowAdWidth2);

    }

    public void getInfoFlow(Activity activity, final String pid, int adCount, float infoFlowAdWidth) {
        PreRenderAdLoader adLoader = new PreRenderAdLoader(activity, pid, adCount, new RecyclerAdListener() {
            @Override
            public void onAdLoaded(List<RecyclerAdData> list) {
                Log.e("meishu_leo", "onAdLoaded");
            }

            @Override
            public void onAdError() {
                Log.e("meishu_leo", "onAdError");

            }

            @Override
            public void onAdExposure() {
                Log.e("meishu_leo", "onAdExposure");
            }

            @Override
            public void onAdClosed() {
                Log.e("meishu_leo", "onAdClosed");
            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {
                Log.e("meishu_leo", "onAdPlatformError:" + error.toString());
            }

            @Override
            public void onAdReady(List<RecyclerAdData> adDataList) {
                Log.e("meishu_leo", "onAdReady; data count:" + adDataList.size());

                // The placement ID picks the event class. ID 1033810 also posts a PayQrCode event,
                // and an ID not listed here posts nothing.
                if ("1031884".equals(pid)) {
                    RecyclerAdDataEventHome recyclerAdDataEventHome = new RecyclerAdDataEventHome(adDataList);
                    EventBus.getDefault().postSticky(recyclerAdDataEventHome);
                }else if ("1031885".equals(pid)){
                    RecyclerAdDataEventPayQrCode recyclerAdDataEventPayQrCode = new RecyclerAdDataEventPayQrCode(adDataList);
                    EventBus.getDefault().postSticky(recyclerAdDataEventPayQrCode);
                }else if ("1033810".equals(pid)){
                    RecyclerAdDataEventPayQrCode recyclerAdDataEventPayQrCode = new RecyclerAdDataEventPayQrCode(adDataList);
                    EventBus.getDefault().postSticky(recyclerAdDataEventPayQrCode);
                }

            }

            @Override
            public void onAdRenderFail(String s, int code) {
                Log.e("meishu_leo", "onAdRenderFail");
                // An empty ArrayList is posted so subscribers still get an event, one with no ads;
                // ID 1033810 has no branch here.
                if ("1031884".equals(pid)) {
                    RecyclerAdDataEventHome recyclerAdDataEventHome = new RecyclerAdDataEventHome(new ArrayList<RecyclerAdData>());
                    EventBus.getDefault().postSticky(recyclerAdDataEventHome);
                }else if ("1031885".equals(pid)){
                    RecyclerAdDataEventPayQrCode recyclerAdDataEventPayQrCode = new RecyclerAdDataEventPayQrCode(new ArrayList<RecyclerAdData>());
                    EventBus.getDefault().postSticky(recyclerAdDataEventPayQrCode);
                }
            }

        }, infoFlowAdWidth, 0);

        adLoader.setFixedHeight(100);
        adLoader.loadAd();

    }
}
