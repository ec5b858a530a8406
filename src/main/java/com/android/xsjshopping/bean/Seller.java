/*
 * Holds one seller as shown on the map and in its list; every field, numbers included, is text
 * with a getter only.
 */
package com.android.xsjshopping.bean;

import java.io.Serializable;

/**
 * A seller on the map. Discount is a fraction ("0.85" is 8.5折), empty or "null" for a new shop;
 * the place is given as text.
 */
public class Seller implements Serializable {
    private String sellerName;
    private String sellerTypeName;
    private String creditValue;
    private String discount;
    private String address;
    /**
     * Coordinates are text, so callers parse them to numbers before any distance or map use.
     */
    private String latitude;
    private String longitude;

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerTypeName() {
        return sellerTypeName;
    }

    public String getCreditValue() {
        return creditValue;
    }

    public String getDiscount() {
        return discount;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
