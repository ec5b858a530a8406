/*
 * Orders BsmBean ascending by getBusdir through Double.compare, which avoids subtraction overflow
 * and places NaN after every number.
 */
package com.lanbetia.realtimebs.utils;

import com.lanbetia.realtimebs.bean.BsmBean;

import java.util.Comparator;

/**
 * Nearest first: by the bus-to-station distance.
 */
public class ComparatorBusLine implements Comparator<BsmBean> {
    @Override
    public int compare(BsmBean o1, BsmBean o2) {
        return Double.compare(o1.getBusdir(), o2.getBusdir());
    }
}
