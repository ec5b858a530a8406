// Stand-in for the Meishu ad SDK (com.meishu.sdk): the app's settings for the ad network.
package com.meishu.sdk.core;

public class MSAdConfig {
    private final String appId;
    private final boolean test;
    private final boolean debug;
    private final int downloadConfirm;
    private final String userExt;

    private MSAdConfig(Builder b) {
        appId = b.appId;
        test = b.test;
        debug = b.debug;
        downloadConfirm = b.downloadConfirm;
        userExt = b.userExt;
    }

    public static class Builder {
        private String appId;
        private boolean test;
        private boolean debug;
        private int downloadConfirm;
        private String userExt;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder isTest(boolean test) {
            this.test = test;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder downloadConfirm(int downloadConfirm) {
            this.downloadConfirm = downloadConfirm;
            return this;
        }

        public Builder userExt(String userExt) {
            this.userExt = userExt;
            return this;
        }

        public MSAdConfig build() {
            return new MSAdConfig(this);
        }
    }
}
