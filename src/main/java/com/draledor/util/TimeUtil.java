/*
 * Formats the current device time in fixed patterns and reshapes compact date and time strings by
 * position. Each call builds a new SimpleDateFormat, so calls on different threads share no
 * formatter.
 */
package com.draledor.util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 当前日期，格式 yyyy-MM-dd
     */
    public static String getCurrentDate() throws IOException {
        return format("yyyy-MM-dd");
    }

    /**
     * 当前日期，格式 yyyy-MM-dd
     */
    public static String getCurrentDateEx() {
        return format("yyyy-MM-dd");
    }

    /**
     * 当前时间，格式 HH:mm:ss
     */
    public static String getCurrentTimeEx() {
        return format("HH:mm:ss");
    }

    /**
     * 当前日期时间，格式 yyyyMMddHHmmss（报文头用）
     */
    public static String getCurrentWholeDateEx() {
        return format("yyyyMMddHHmmss");
    }

    /**
     * 当前日期时间，格式 yyyy-MM-dd HH:mm:ss（日志用）
     */
    public static String getCurrentDateString() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * yyyyMMdd 转 yyyy-MM-dd
     */
    public static String toDate(String date) {
        // Cuts by position without checks: fewer than 8 characters makes substring throw, and any
        // characters pass through, e.g. "abcdefgh" becomes "abcd-ef-gh".
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    /**
     * HHmmss 转 HH:mm:ss
     */
    public static String toTime(String time) {
        // Needs at least 6 characters, e.g. "093005" becomes "09:30:05".
        return time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
    }
}
