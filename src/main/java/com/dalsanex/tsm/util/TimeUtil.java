package com.dalsanex.tsm.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time for log lines and file names.
 */
public class TimeUtil {

    /** e.g. 2026-12-14 09:30:05 */
    public static String getCurrentDateString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** e.g. 20261214093005 */
    public static String getCurrentWholeDate() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
