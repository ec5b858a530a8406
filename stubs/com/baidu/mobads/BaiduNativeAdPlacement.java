// Stand-in for the Baidu mobads ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.baidu.mobads;

public class BaiduNativeAdPlacement {
    private String apId;
    private BaiduNativeH5AdView adView;

    public void setApId(String apId) { this.apId = apId; }

    public String getApId() { return apId; }

    public void setAdView(BaiduNativeH5AdView view) { this.adView = view; }
}
