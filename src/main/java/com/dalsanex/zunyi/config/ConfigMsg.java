/*
 * Keeps process-wide mutable state that screens and web pages hand to each other: share text and
 * links, web chat and booking numbers, location, a compressed image, page and bank-card values and
 * a WebView. getInstance creates one instance lazily and returns it. Every field is read and
 * written through plain getters and setters with no checks, so a value stays until some caller
 * overwrites it. Fields start as null, except hasOpenNotified, which starts false.
 */
package com.dalsanex.zunyi.config;

import android.webkit.WebView;

import com.dalsanex.zunyi.bean.LocationInfo;

public class ConfigMsg {
    /**
     * Created on the first getInstance call and then reused for the rest of the process, so all
     * callers see the same fields.
     */
    private static ConfigMsg configMsg;
    private String Ggjresult;                       // 公共交通返回结果
    /**
     * setBitmap stores the caller's array reference, so later changes to that array show through
     * getBitmap.
     */
    private byte[] bitmap;// 用于发送到h5里面压缩后的图片
    public String getPageState() {
        return pageState;
    }

    /**
     * Accepts any string, including null; no check is made.
     */
    public void setPageState(String pageState) {
        this.pageState = pageState;
    }

    private String pageState;
    private String imNumber;//对方的Im号(网页聊天)
    private String scanType;//扫码返回的格式(网页聊天)
    private String ordNumber;//预约的订单号（网页预约）
    private String shareTitle;//分享标题
    private String shareUrl;//分享网页地址
    private String shareDescription;//分享描述
    private String getPhotoType;//调用高拍仪的按钮序号
    /**
     * Holds the LocationInfo reference as given; setLocationInfo(null) clears it, and
     * getLocationInfo then returns null.
     */
    private LocationInfo locationInfo;
    private String otherHtmlUrl, otherHtmlName;
    private String shareHtmlUrl;
    private String zcmUrl;//早餐吗
    /**
     * Starts false; only setHasOpenNotified changes it.
     */
    private boolean hasOpenNotified = false;
    private WebView webView;
    private String packName;
    private String phone;
    private String bankCardNumber;
    private String refreshBannerUrl;
    private String otherHtmlTitleLayoutFlag;//网页标题栏样式，如缴费页 payTheFees
    private String payTheFeesNumber;//缴费页的号码

    public String getRefreshBannerUrl() {
        return refreshBannerUrl;
    }

    public void setRefreshBannerUrl(String refreshBannerUrl) {
        this.refreshBannerUrl = refreshBannerUrl;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getZcmUrl() {
        return zcmUrl;
    }

    public void setZcmUrl(String zcmUrl) {
        this.zcmUrl = zcmUrl;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The shared instance keeps this WebView reference until it is replaced, so it outlives
     * whichever screen set it unless setWebView(null) clears it.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public boolean isHasOpenNotified() {
        return hasOpenNotified;
    }

    public void setHasOpenNotified(boolean hasOpenNotified) {
        this.hasOpenNotified = hasOpenNotified;
    }

    public String getShareHtmlUrl() {
        return shareHtmlUrl;
    }

    public void setShareHtmlUrl(String shareHtmlUrl) {
        this.shareHtmlUrl = shareHtmlUrl;
    }

    public String getOtherHtmlName() {
        return otherHtmlName;
    }

    public void setOtherHtmlName(String otherHtmlName) {
        this.otherHtmlName = otherHtmlName;
    }

    public String getOtherHtmlUrl() {
        return otherHtmlUrl;
    }

    public void setOtherHtmlUrl(String otherHtmlUrl) {
        this.otherHtmlUrl = otherHtmlUrl;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getGetPhotoType() {
        return getPhotoType;
    }

    public void setGetPhotoType(String getPhotoType) {
        this.getPhotoType = getPhotoType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getOrdNumber() {
        return ordNumber;
    }

    public void setOrdNumber(String ordNumber) {
        this.ordNumber = ordNumber;
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public String getImNumber() {
        return imNumber;
    }

    public void setImNumber(String imNumber) {
        this.imNumber = imNumber;
    }


    public byte[] getBitmap() {
        return bitmap;
    }

    public void setBitmap(byte[] bitmap) {
        this.bitmap = bitmap;
    }

    public String getGgjresult() {
        return Ggjresult;
    }

    /**
     * The field is named Ggjresult with a capital G, so the parameter ggjresult does not shadow it
     * and no this. prefix is needed.
     */
    public void setGgjresult(String ggjresult) {
        Ggjresult = ggjresult;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    /**
     * Checks the static field and builds the instance only when it is still null; every later call
     * returns that same object.
     */
    public static ConfigMsg getInstance() {
        if (configMsg == null) {
            configMsg = new ConfigMsg();
        }
        return configMsg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOtherHtmlTitleLayoutFlag(String otherHtmlTitleLayoutFlag) {
        this.otherHtmlTitleLayoutFlag = otherHtmlTitleLayoutFlag;
    }

    public String getPayTheFeesNumber() {
        return payTheFeesNumber;
    }
}
