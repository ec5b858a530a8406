/*
 * Carries the width and height that the sized requestSplashAd overload passes unchanged to
 * MyADSize for CDN ads.
 */
package com.beltezo.medialib.data;

import java.io.Serializable;

public class PandaFlowAdSize implements Serializable {

    public int adWidth = -1;

    public int adHeight = -2;

    public PandaFlowAdSize(int adWidth, int adHeight) {
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

}
