/*
 * Two plain string fields set by the caller and read through getters. Nothing is checked, and both
 * stay null until set.
 */
package com.dalsanex.zunyi.bean;

/**
 * The app log request: which app was opened, by which user (cell phone).
 */
public class AppOpenRequest {

    private String appName;
    private String cellPhone;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }
}
