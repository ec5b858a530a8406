// Stand-in for the CSJ (Pangle) ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    int adCount = 1;
    int width;
    int height;

    public String getCodeId() { return codeId; }

    public static class Builder {
        private final AdSlot slot = new AdSlot();
        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        /**
         * Deep link, orientation, user id, reward and media extra are dropped here, where the CSJ
         * SDK sends them with the request.
         */
        public Builder setSupportDeepLink(boolean b) { return this; }
        public Builder setImageAcceptedSize(int w, int h) { slot.width = w; slot.height = h; return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { slot.width = (int) w; slot.height = (int) h; return this; }
        public Builder setAdCount(int count) { slot.adCount = count; return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setRewardName(String name) { return this; }
        public Builder setRewardAmount(int amount) { return this; }
        public Builder setMediaExtra(String extra) { return this; }
        public AdSlot build() { return slot; }
    }
}
