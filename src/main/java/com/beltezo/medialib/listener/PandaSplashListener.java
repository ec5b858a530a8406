/*
 * Callback contract for a splash screen: display, failure with message, click, close.
 */
package com.beltezo.medialib.listener;

public interface PandaSplashListener {
    void onSplashDisplay();
    void onSplashFailed(String message);
    void onSplashClick();
    void onSplashClose();
}
