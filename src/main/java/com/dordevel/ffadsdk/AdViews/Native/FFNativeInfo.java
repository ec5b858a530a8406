/*
 * Plain data holder for the content of one loaded native ad. Instances are delivered in the list
 * passed to FFNativeLoadListener.onNativeAdReceived. FFNativeAd reads the title, type, image URL
 * and image list from the first entry to build its material string.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import android.view.View;

import java.util.ArrayList;

public class FFNativeInfo {
    private String adId;
    private View childView;
    private String kAdTitle;
    private String kAdTag;
    private String kAdDesc;
    private String kAdImageUrl;
    private String kAdIconUrl;
    private int kAdImageWidth;
    private int kAdImageHeight;
    private int kAdIconWidth;
    private int kAdIconHeight;
    /**
     * FFNativeAd reads 2 as a multi-image entry using kAdimgList and 1 as a single-image entry
     * using kAdImageUrl; other values add no material.
     */
    private int adType;
    private ArrayList<String> kAdimgList;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public View getChildView() {
        return childView;
    }

    public String getkAdTitle() {
        return kAdTitle;
    }

    /**
     * Reads and writes the kAdTag field, even though the methods are named TagName.
     */
    public String getkAdTagName() {
        return kAdTag;
    }

    public String getkAdImageUrl() {
        return kAdImageUrl;
    }

    public int getkAdImageWidth() {
        return kAdImageWidth;
    }

    public int getkAdImageHeight() {
        return kAdImageHeight;
    }

    public String getkAdDesc() {
        return kAdDesc;
    }

    public int getAdType() {
        return adType;
    }

    public ArrayList<String> getkAdimgList() {
        return kAdimgList;
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    public void setkAdTitle(String kAdTitle) {
        this.kAdTitle = kAdTitle;
    }

    public void setkAdTagName(String kAdTag) {
        this.kAdTag = kAdTag;
    }

    public void setkAdImageUrl(String kAdImageUrl) {
        this.kAdImageUrl = kAdImageUrl;
    }

    public void setkAdImageWidth(int kAdImageWidth) {
        this.kAdImageWidth = kAdImageWidth;
    }

    public void setkAdImageHeight(int kAdImageHeight) {
        this.kAdImageHeight = kAdImageHeight;
    }

    public void setkAdDesc(String kAdDesc) {
        this.kAdDesc = kAdDesc;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Stores the given list by reference, so later changes the caller makes to it show through
     * getkAdimgList.
     */
    public void setkAdimgList(ArrayList<String> kAdimgList) {
        this.kAdimgList = kAdimgList;
    }
}
