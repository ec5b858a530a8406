/*
 * Holds a city name and two coordinates as doubles. Unset coordinates read as 0.0, which cannot be
 * told apart from a real 0.0.
 */
package com.dalsanex.zunyi.bean;

/**
 * The located city and coordinates handed to the web pages as JSON.
 */
public class LocationInfo {

    private String city;
    private double lat;
    private double lon;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * Produces text such as LocationInfo{city='X', lat=1.5, lon=2.5}; a null city prints as null.
     */
    @Override
    public String toString() {
        return "LocationInfo{city='" + city + "', lat=" + lat + ", lon=" + lon + "}";
    }
}
