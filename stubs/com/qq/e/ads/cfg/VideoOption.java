// Stand-in for the GDT (Tencent Ads) SDK: a plain ad service that reports a load and an exposure, no network.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) { return this; }
        public Builder setAutoPlayMuted(boolean muted) { return this; }
        public Builder setDetailPageMuted(boolean muted) { return this; }
        /**
         * The built option carries none of the settings.
         */
        public VideoOption build() { return new VideoOption(); }
    }
}
