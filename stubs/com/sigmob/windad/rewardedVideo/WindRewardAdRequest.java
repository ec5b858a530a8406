// Stand-in for the Sigmob (WindAd) SDK: a plain ad service that reports a load and an exposure, no network.
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

public class WindRewardAdRequest {
    private final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        // userId and options are dropped here; the SDK's own request keeps them.
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }
}
