/*
 * Plain data for one named item on a bus line, with its bounds, flags, bus position and an array
 * of traffic segments.
 */
package com.lanbetia.realtimebs.widget.model;

import android.graphics.RectF;

public class BusLineItem {
    public String name;
    public boolean isCurrentPosition;
    public RectF location;

    public static final int BUS_NONE = -1;
    /**
     * Starts at BUS_NONE (-1) until a position is assigned.
     */
    public int busPosition = BUS_NONE;
    public static final int BUS_STATION_LENGTH = 100;

    public boolean isRailwayStation = false;

    public static class RoadState {
        public static final int ROAD_NORMAL = 0;
        public static final int ROAD_BUSY = 1;
        public static final int ROAD_BLOCK = 2;

        public int idx;
        public float start;
        public float ratio;
        public int state;
    }

    public RoadState[] trafficState;



}
