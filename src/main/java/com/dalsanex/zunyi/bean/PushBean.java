/*
 * Only getters, so the six strings are set by reflection from the push extras, as a JSON mapper
 * does. Any extra that is missing stays null.
 */
package com.dalsanex.zunyi.bean;

/**
 * The extras of a pushed message: its type, the page it opens and how, its id and order.
 */
public class PushBean {

    private String type;
    private String url;
    private String urlType;
    private String pushinfoId;
    private String orderid;
    private String open;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlType() {
        return urlType;
    }

    public String getPushinfoId() {
        return pushinfoId;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getOpen() {
        return open;
    }

    /**
     * Lists all six fields for logs; null ones print as null.
     */
    @Override
    public String toString() {
        return "PushBean{type='" + type + "', url='" + url + "', urlType='" + urlType + "', pushinfoId='"
                + pushinfoId + "', orderid='" + orderid + "', open='" + open + "'}";
    }
}
