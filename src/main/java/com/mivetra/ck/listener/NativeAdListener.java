package com.mivetra.ck.listener;

import com.mivetra.ck.AdItem;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<AdItem> adItemList);

    void onADLoadFail(int code);

    void onNoAD(int code);
}
