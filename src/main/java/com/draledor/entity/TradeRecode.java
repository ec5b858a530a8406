/*
 * Holder for one trade record. Money, time, web app name, status and type are all strings with no
 * setters, so any number formatting is left to the code that displays them.
 */
package com.draledor.entity;

/**
 * 后台返回的一条交易记录
 */
public class TradeRecode {
    private String money;
    private String time;
    private String webAppName;
    private String status;
    private String type;

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public String getWebAppName() {
        return webAppName;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }
}
