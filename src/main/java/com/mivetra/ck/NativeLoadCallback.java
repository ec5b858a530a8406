package com.mivetra.ck;

import java.util.List;

/**
 * Hands a feed-ad load's outcome to the NativeAD's listener: the items, no ad (an empty answer),
 * or a failure code.
 */
class NativeLoadCallback implements AdLoader.Callback {
    private final NativeAD nativeAD;

    NativeLoadCallback(NativeAD nativeAD) {
        this.nativeAD = nativeAD;
    }

    @Override
    public void onLoaded(List<AdItem> items) {
        if (nativeAD.adListener == null) return;
        if (items.isEmpty()) {
            nativeAD.adListener.onNoAD(1000);
        } else {
            nativeAD.adListener.onADLoaded(items);
        }
    }

    @Override
    public void onFailed(int code) {
        if (nativeAD.adListener != null) {
            nativeAD.adListener.onADLoadFail(code);
        }
    }
}
