/*
 * Stand-in for Baidu map's OverlayOptions: what an overlay is made from.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
