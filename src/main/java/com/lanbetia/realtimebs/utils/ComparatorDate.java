/*
 * Sorts search history through DateOrder.newestFirst, so entries with a null or unreadable time
 * end up after all the dated ones.
 */
package com.lanbetia.realtimebs.utils;

import com.lanbetia.realtimebs.bean.HistoricalBean;

import java.util.Comparator;

/**
 * Search history, newest first.
 */
public class ComparatorDate implements Comparator<HistoricalBean> {
    @Override
    public int compare(HistoricalBean o1, HistoricalBean o2) {
        return DateOrder.newestFirst(o1.getTime(), o2.getTime());
    }
}
