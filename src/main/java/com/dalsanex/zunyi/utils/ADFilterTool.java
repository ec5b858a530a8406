/*
 * Tells whether a web address should be blocked by matching it as a plain substring against a list
 * from resources.
 */
package com.dalsanex.zunyi.utils;

import android.content.Context;

import com.dalsanex.zunyi.R;

/**
 * 网页广告过滤：地址含有广告地址表(R.array.ad_filter_hosts)中任一项的请求不加载
 */
public class ADFilterTool {

    public static boolean hasAd(Context context, String url) {
        // The list is read on every call, so a url that is null throws, and an empty list never
        // blocks.
        for (String adUrl : context.getResources().getStringArray(R.array.ad_filter_hosts)) {
            if (url.contains(adUrl)) {
                return true;
            }
        }
        return false;
    }
}
