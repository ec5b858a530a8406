/*
 * newestFirst compares the second time's millis against the first's, which reverses the natural
 * ascending order.
 */
package com.lanbetia.realtimebs.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Newest first, for the times the screens store as text ("yyyy/M/d H:mm:ss"); a time that can't
 * be read sorts last.
 */
class DateOrder {
    static int newestFirst(String time1, String time2) {
        return Long.compare(millis(time2), millis(time1));
    }

    /**
     * Null and unparsable text map to Long.MIN_VALUE, which is below any real time, so two such
     * times compare equal. A new SimpleDateFormat per call means no instance of that
     * non-thread-safe class is shared.
     */
    private static long millis(String time) {
        if (time == null) {
            return Long.MIN_VALUE;
        }
        try {
            return new SimpleDateFormat("yyyy/M/d H:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return Long.MIN_VALUE;
        }
    }
}
