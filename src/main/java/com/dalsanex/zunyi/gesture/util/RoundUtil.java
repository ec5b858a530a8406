/*
 * Tests whether a point lies inside a circle.
 */
package com.dalsanex.zunyi.gesture.util;

public class RoundUtil {

    public static boolean checkInRound(float xInView, float yInView, float roundRadius, float mXCenter, float mYCenter) {

        double distance = Math.sqrt((xInView - mXCenter) * (xInView - mXCenter) + (yInView - mYCenter) * (yInView - mYCenter));

        // The comparison is strict, so a point exactly on the edge counts as outside.
        if (distance < roundRadius) {
            return true;
        }

        return false;
    }
}
