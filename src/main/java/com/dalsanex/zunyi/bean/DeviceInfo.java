/*
 * Holds two strings exactly as given to its setters. Generating the uuid and reading the
 * identifier happen elsewhere.
 */
package com.dalsanex.zunyi.bean;

/**
 * The device's ids handed to the web pages: a generated uuid and the phone identifier.
 */
public class DeviceInfo {

    private String uuid;
    private String ime;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIme() {
        return ime;
    }

    public void setIme(String ime) {
        this.ime = ime;
    }
}
