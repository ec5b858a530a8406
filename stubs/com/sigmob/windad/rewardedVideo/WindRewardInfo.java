// Stand-in for the Sigmob (WindAd) SDK: a plain ad service that reports a load and an exposure, no network.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
    private final boolean complete;

    public WindRewardInfo(boolean complete) { this.complete = complete; }
}
