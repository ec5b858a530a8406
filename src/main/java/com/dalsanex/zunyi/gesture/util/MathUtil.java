/*
 * Static helpers for point distance and angle in degrees.
 */
package com.dalsanex.zunyi.gesture.util;

public class MathUtil {

    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.abs(x1 - x2)* Math.abs(x1 - x2) + Math.abs(y1 - y2)* Math.abs(y1 - y2));
    }

    public static double pointTotoDegrees(double x, double y) {
        // atan2(x, y) measures from the +y axis: (1, 0) gives 90, (0, 1) gives 0.
        return Math.toDegrees(Math.atan2(x, y));
    }

}
