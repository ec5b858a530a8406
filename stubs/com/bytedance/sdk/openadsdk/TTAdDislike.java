// Stand-in for the CSJ (Pangle) ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);
        void onCancel();
        void onRefuse();
    }
}
