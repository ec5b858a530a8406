package com.dalsanex.zunyi.utils;

/**
 * The app's log switch and logger; the same as the card layer's LogUtils (logi, loge).
 */
public class LogUtils extends com.dalsanex.tsm.util.LogUtils {
}
