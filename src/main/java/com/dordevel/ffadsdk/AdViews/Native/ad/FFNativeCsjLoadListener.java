/*
 * Load listener that also supplies the width and height for express ads.
 */
package com.dordevel.ffadsdk.AdViews.Native.ad;

import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;

public interface FFNativeCsjLoadListener extends FFNativeLoadListener {

    int getWidth();

    int getHeight();

}
