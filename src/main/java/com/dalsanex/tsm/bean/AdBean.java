/*
 * Serializable holder for one advertisement's data: identifiers, name, image and link addresses,
 * int flags, ordering and priority values, position name, carousel interval, group, and business
 * type. It has no behaviour beyond getters, setters and toString, so any checks on these values
 * belong to the code that fills or reads it.
 */
package com.dalsanex.tsm.bean;

import java.io.Serializable;

/**
 * Defaults matter to readers of an unfilled bean: adId starts at -1, the string fields at the
 * empty string, carouselTime at 10, and the remaining numeric fields at 0.
 */
public class AdBean implements Serializable{
    //广告id
    private long adId = -1;
    //业务类型id
    private String businessId = "";
    //广告名
    private String adName = "";
    //广告图片
    private String imgUrl = "";
    //是否自动轮播
    private int isCarousel;
    //参数是否可以修改
    private int isParam;
    //广告上下排序
    private long orderId;
    //引荐类型
    private int refType;
    //引荐地址
    private String refUrl = "";

    //客户类型
    private int userType;
    //广告优先级
    private int showPriorty;
    //广告位名称
    private String adPositName = "";

    //轮播频率
    private int carouselTime = 10;

    /**
     * Like the other numeric fields without an initializer, adGroupId reads 0 until setAdGroupId
     * runs, so 0 cannot be told apart from an unset group.
     */
    private long adGroupId;
    //业务类型
    private String businessType = "";

    public long getAdGroupId() {
        return adGroupId;
    }

    public String getBusinessId() {
        return businessId;
    }

    /**
     * Setters store null as given, so the empty-string defaults hold only until a caller passes
     * null.
     */
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setAdGroupId(long adGroupId) {
        this.adGroupId = adGroupId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public int getCarouselTime() {
        return carouselTime;
    }

    /**
     * No range check: zero or negative intervals are stored as given.
     */
    public void setCarouselTime(int carouselTime) {
        this.carouselTime = carouselTime;
    }

    public long getAdId() {
        return adId;
    }

    /**
     * Any value is accepted, including -1, which is also the initial value.
     */
    public void setAdId(long adId) {
        this.adId = adId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsCarousel() {
        return isCarousel;
    }

    public void setIsCarousel(int isCarousel) {
        this.isCarousel = isCarousel;
    }

    public int getIsParam() {
        return isParam;
    }

    public void setIsParam(int isParam) {
        this.isParam = isParam;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getRefType() {
        return refType;
    }

    public void setRefType(int refType) {
        this.refType = refType;
    }

    public String getRefUrl() {
        return refUrl;
    }

    public void setRefUrl(String refUrl) {
        this.refUrl = refUrl;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getShowPriorty() {
        return showPriorty;
    }

    public void setShowPriorty(int showPriorty) {
        this.showPriorty = showPriorty;
    }

    public String getAdPositName() {
        return adPositName;
    }

    public void setAdPositName(String adPositName) {
        this.adPositName = adPositName;
    }

    @Override
    public String toString() {
        // Prints every field, with string fields in single quotes; a null string set through a
        // setter appears as the word null.
        return "AdBean{" +
                "adId=" + adId +
                ", businessId='" + businessId + '\'' +
                ", adName='" + adName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", isCarousel=" + isCarousel +
                ", isParam=" + isParam +
                ", orderId=" + orderId +
                ", refType=" + refType +
                ", refUrl='" + refUrl + '\'' +
                ", userType=" + userType +
                ", showPriorty=" + showPriorty +
                ", adPositName='" + adPositName + '\'' +
                ", carouselTime=" + carouselTime +
                ", adGroupId=" + adGroupId +
                ", businessType='" + businessType + '\'' +
                '}';
    }
}
