/*
 * Stand-in for Baidu location's listener type: receives each fix.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    /**
     * Only this callback exists in this stub; Baidu's listener class also has diagnostic callbacks
     * with default bodies.
     */
    public abstract void onReceiveLocation(BDLocation location);
}
