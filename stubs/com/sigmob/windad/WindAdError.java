// Stand-in for the Sigmob (WindAd) SDK: a plain ad service that reports a load and an exposure, no network.
package com.sigmob.windad;

public class WindAdError {
    private final int code;

    public WindAdError(int code) { this.code = code; }

    public int getErrorCode() { return code; }
}
