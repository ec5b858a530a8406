/*
 * Callback contract for a view-based ad: click, exposure, close, loaded, render success, and load
 * failure with a message.
 */
package com.beltezo.medialib.listener;

import android.view.View;

public interface PandaFlowListener {
    void onAdClick(View view);
    void onAdExposure(View view);
    void onAdClose(View view);
    void onAdLoaded(View view);
    void onAdRenderSuccess(View view);
    void onAdFailedLoaded(String message);
}
