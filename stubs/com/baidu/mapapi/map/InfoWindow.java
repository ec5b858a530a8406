/*
 * Stand-in for Baidu map's InfoWindow: a view shown over a point of the map.
 */
package com.baidu.mapapi.map;

public class InfoWindow {
}
