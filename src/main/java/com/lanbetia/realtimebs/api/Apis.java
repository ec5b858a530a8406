/*
 * Server endpoint strings, each made by joining the private base with its own path suffix, kept
 * beside two shared coordinate defaults and a hex string.
 */
package com.lanbetia.realtimebs.api;

/**
 * 公交车相关api
 */
public class Apis {
    private static String ip = "https://bus.example:7777/zunYiOnTimeBus/position";
    public static  double latitude = 27.694643;
    public static  double longitude = 106.927126;
    /**
     * Each endpoint is built once when the class initializes. None of these public fields is
     * final, so any code can overwrite them at runtime.
     */
    public static String queryBusLine   = ip+"/queryBusLine";
    public static String queryBusStation   = ip+"/queryBusStation";
    public static String queryBusStationInfo =  ip+"/queryBusStationInfo";
    public static String fetchBusPosition = ip+"/fetchBusPosition";
    public static String queryNearbyBusStationInfo = ip+"/queryNearbyBusStationInfo";
    public static String queryLineFromExactStation = ip+"/queryLineFromExactStation";
    public static String lineItem = "#dbdbdb";
}
