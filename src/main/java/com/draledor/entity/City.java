/*
 * Holds a city's id, code, name and three reserve strings. Each setter trims leading and trailing
 * whitespace before storing and keeps null as null. Because the fields are private and only these
 * setters assign them, the getters return either trimmed values or null; for example,
 * setCityName("  Name ") stores "Name".
 */
package com.draledor.entity;

public class City {
    private String id;

    private String cityCode;

    private String cityName;

    private String reserv1;

    private String reserv2;

    private String reserv3;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Checking for null first avoids calling trim on a null argument, which would throw
        // NullPointerException; every other setter here repeats this check.
        this.id = id == null ? null : id.trim();
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode == null ? null : cityCode.trim();
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName == null ? null : cityName.trim();
    }

    public String getReserv1() {
        return reserv1;
    }

    public void setReserv1(String reserv1) {
        this.reserv1 = reserv1 == null ? null : reserv1.trim();
    }

    public String getReserv2() {
        return reserv2;
    }

    public void setReserv2(String reserv2) {
        this.reserv2 = reserv2 == null ? null : reserv2.trim();
    }

    public String getReserv3() {
        return reserv3;
    }

    public void setReserv3(String reserv3) {
        this.reserv3 = reserv3 == null ? null : reserv3.trim();
    }

    @Override
    public String toString() {
        return "City{" +
                "id='" + id + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", reserv1='" + reserv1 + '\'' +
                ", reserv2='" + reserv2 + '\'' +
                ", reserv3='" + reserv3 + '\'' +
                '}';
    }
}
