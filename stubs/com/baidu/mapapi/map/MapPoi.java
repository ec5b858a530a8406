/*
 * Stand-in for Baidu map's MapPoi: a named place on the base map.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
