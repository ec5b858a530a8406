package com.mivetra.ck.listener;

import com.mivetra.ck.AdItem;

import java.util.List;

/**
 * A NativeAdListener that ignores what it does not override.
 */
public abstract class AbstractNativeAdListener implements NativeAdListener {
    @Override
    public void onADLoaded(List<AdItem> adItemList) {
    }

    @Override
    public void onADLoadFail(int code) {
    }

    @Override
    public void onNoAD(int code) {
    }
}
