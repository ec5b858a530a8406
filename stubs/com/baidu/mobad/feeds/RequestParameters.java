// Stand-in for the Baidu mobads ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.baidu.mobad.feeds;

public class RequestParameters {
    int width;
    int height;

    public static class Builder {
        private final RequestParameters params = new RequestParameters();
        public Builder downloadAppConfirmPolicy(int policy) { return this; }
        public Builder setWidth(int width) { params.width = width; return this; }
        public Builder setHeight(int height) { params.height = height; return this; }
        public RequestParameters build() { return params; }
    }
}
