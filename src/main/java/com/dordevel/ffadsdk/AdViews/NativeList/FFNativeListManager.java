/*
 * Keeps a first-in, first-out pool of native ads for list or feed positions. requestAd sends one
 * request per app id, and each uses its own FFNativeManager. A success appends the first ad
 * returned, paired with its manager, so the pool fills in callback order. Failures add nothing.
 * The no-argument and String getAd methods remove the oldest entry. getAd(int) also records a
 * removed entry per position in adMap, and later calls for that position return the recorded
 * entry. destroy and resume work on managers still waiting in adList.
 */
package com.dordevel.ffadsdk.AdViews.NativeList;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeManager;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FFNativeListManager {

    public FFNativeListManager() {
    }

    /**
     * Ads waiting to be handed out, oldest first.
     */
    private ArrayList<FFNativeFeedInfo> adList = new ArrayList<>();
    /**
     * Maps a list position to the ad already assigned to it. destroy clears it.
     */
    HashMap<Integer, FFNativeFeedInfo> adMap = new HashMap<>();

    public void requestAd(Context mContxt, String channelId, String[] appIdList) {
        for (int i = 0; i < appIdList.length; i++) {
            // A separate manager for each app id. It is captured by the callback so the received
            // ad can be paired with it.
            final FFNativeManager nativeManager = new FFNativeManager(mContxt);
            nativeManager.requestAd(mContxt, channelId, appIdList[i], new FFNativeLoadListener() {
                @Override
                public void onNativeAdReceived(ArrayList<FFNativeInfo> ffNativeBeans) {
                    // Only the first ad of each response is kept, and an empty response adds
                    // nothing.
                    if (!ffNativeBeans.isEmpty()) {
                        FFNativeFeedInfo listBean = new FFNativeFeedInfo(nativeManager, ffNativeBeans.get(0));
                        adList.add(listBean);
                    }
                }

                @Override
                public void onNativeAdReceiveFailed(String error) {
                }

                @Override
                public void onDownloadStatusChange(int status) {

                }
            });
        }
    }


    public FFNativeFeedInfo getAd(int position) {
        // A position seen before gets its stored entry back without removing anything from the
        // pool.
        if (adMap.get(position) != null) {
            return adMap.get(position);
        }
        FFNativeFeedInfo bean = getAd();
        if (bean != null) {
            adMap.put(position, bean);
            return null;
        } else {
            return null;

        }
    }

    /**
     * The type argument is not read, so this behaves exactly like getAd().
     */
    public FFNativeFeedInfo getAd(String type) {
        if (!adList.isEmpty()) {
            return adList.remove(0);
        }
        return null;
    }

    public FFNativeFeedInfo getAd() {
        if (!adList.isEmpty()) {
            return adList.remove(0);
        }
        return null;
    }

    public void showAd(FFNativeManager nativeManager, FFNativeViewContainer adContainer, List<View> clickViews, final FFNativeShowListener listener) {
        nativeManager.showAd(adContainer, clickViews, listener);
    }

    /**
     * Destroys each pooled manager, then empties both the pool and the position map.
     */
    public void destroy() {
        for (int i = 0; i < adList.size(); i++) {
            adList.get(i).getNativeManager().destroy();
        }
        adList.clear();
        adMap.clear();
    }

    public void resume() {
        for (int i = 0; i < adList.size(); i++) {
            adList.get(i).getNativeManager().resume();
        }
    }


}
