/*
 * Holds fixed addresses built on one server root: two data services and the web pages opened
 * inside the app.
 */
package com.android.xsjshopping.apis;

/**
 * 星商家 (seller map) addresses: the server's data services and the web pages opened with the
 * user's place and login appended ("&name=value").
 */
public class Apis {
    /**
     * Changing this root moves every address below, since all of them are built from it when the
     * class loads.
     */
    private static final String server = "https://xsj.example/xsjShop";

    /** Sellers near a point: POST longitude, latitude. */
    public static final String queryMainMapSeller = server + "/map/queryMainMapSeller";
    /** Notices now in force: GET. */
    public static final String queryEffectiveNotices = server + "/notice/queryEffectiveNotices";

    /**
     * Each page address already carries platform=android, so further values are appended with &
     * rather than ?.
     */
    public static final String shopDetails = server + "/h5/shopDetails.html?platform=android";
    public static final String judgeMerchant = server + "/h5/judgeMerchant.html?platform=android";
    public static final String shopFsearch = server + "/h5/shopSearch.html?platform=android";
    public static final String shopList = server + "/h5/shopList.html?platform=android";
    public static final String shopFavorite = server + "/h5/shopFavorite.html?platform=android";
    public static final String noticeDetails = server + "/h5/noticeDetails.html?platform=android";
}
