/*
 * Formats the current moment in fixed patterns, using the device's default time zone and locale.
 */
package com.dalsanex.buscard.utlis;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 当前时间的格式化
 */
public class TimeUtil {

    /** 当前日期 yyyyMMdd */
    public static String getCurrentDate() throws IOException {
        return format("yyyyMMdd");
    }

    /** 当前时间 HHmmss */
    public static String getCurrentTime() throws IOException {
        return format("HHmmss");
    }

    /** 当前日期时间 yyyy-MM-dd HH:mm:ss */
    public static String getCurrentWholeDate() throws IOException {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    private static String format(String pattern) {
        // A fresh SimpleDateFormat per call, because instances are not thread-safe and must not be
        // shared between threads.
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
