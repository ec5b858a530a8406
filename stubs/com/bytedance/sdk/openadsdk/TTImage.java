// Stand-in for the CSJ (Pangle) ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String url;

    public TTImage(String url) { this.url = url; }

    public String getImageUrl() { return url; }

    /**
     * A fixed size, unlike the CSJ SDK's real image size.
     */
    public int getWidth() { return 600; }

    public int getHeight() { return 300; }
}
