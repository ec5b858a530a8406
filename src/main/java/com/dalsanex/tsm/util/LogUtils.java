/*
 * Sends tagged messages through Logger.t(tag).i when the isTest switch is true; when it is false,
 * both methods do nothing.
 */
package com.dalsanex.tsm.util;

import com.orhanobut.logger.Logger;

public class LogUtils {
    // 日志开关，为 true 时输出日志
    private static boolean isTest = true;

    public static void logi(String tag, String msg) {
        if (isTest) {
            Logger.t(tag).i(msg);
        }
    }

    public static void loge(String tag, String msg) {
        if (isTest) {
            Logger.t(tag).i(msg);
        }
    }
}
