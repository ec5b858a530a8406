/*
 * Mutable bean for one card list item, holding an id, area code and area type, a type code, a card
 * code, and image sources kept both as base64 text and as URLs. Fields are declared between
 * accessors, which has no effect on behaviour, and toString lists them in its own order. Nothing
 * is validated, and every field keeps its Java default (null, 0 or false) until set.
 */
package com.draledor.entity;

public class MyCloudCardMsg {
    //列表信息
    private String cloudcardId;//id
    /**
     * Primitive boolean, so it reads false until setBluetoothPrint is called. Its getter keeps the
     * isX form, while the setter drops the "is".
     */
    private boolean isBluetoothPrint;//是否是蓝牙打码

    public boolean isBluetoothPrint() {
        return isBluetoothPrint;
    }

    public void setBluetoothPrint(boolean bluetoothPrint) {
        isBluetoothPrint = bluetoothPrint;
    }

    private String cloudcardAreacode;//地区
    private int cloudcardType;
    private String cloudcardCode;
    /**
     * Unlike DefaultCardData.isDefault, this flag is a String, so an unset value is null rather
     * than false and any test on it compares text.
     */
    private String  isDefault;//是否是默认卡

    public String getCloudcardId() {
        return cloudcardId;
    }

    public void setCloudcardId(String cloudcardId) {
        this.cloudcardId = cloudcardId;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Reads cloudcardAreatype, which is declared further down. Java lets methods use a field
     * before its declaration line.
     */
    public int getCloudcardAreatype() {
        return cloudcardAreatype;
    }

    public void setCloudcardAreatype(int cloudcardAreatype) {
        this.cloudcardAreatype = cloudcardAreatype;
    }

    private int cloudcardAreatype;//地区类型

    /**
     * Holds the image inline as base64 text, next to the separate cloudcardImgurl field. The class
     * never chooses between the two sources.
     */
    private String imgbase64;//卡图片base64
    private String cloudcardImgurl;
    private String cloudcardServerurl;

    public String getImgbase64() {
        return imgbase64;
    }

    public void setImgbase64(String imgbase64) {
        this.imgbase64 = imgbase64;
    }

    public String getCloudcardImgurl() {
        return cloudcardImgurl;
    }

    public void setCloudcardImgurl(String cloudcardImgurl) {
        this.cloudcardImgurl = cloudcardImgurl;
    }

    public String getCloudcardServerurl() {
        return cloudcardServerurl;
    }

    public void setCloudcardServerurl(String cloudcardServerurl) {
        this.cloudcardServerurl = cloudcardServerurl;
    }

    public int getCloudcardType() {
        return cloudcardType;
    }

    public void setCloudcardType(int cloudcardType) {
        this.cloudcardType = cloudcardType;
    }

    public String getCloudcardCode() {
        return cloudcardCode;
    }

    public void setCloudcardCode(String cloudcardCode) {
        this.cloudcardCode = cloudcardCode;
    }

    public String getCloudcardAreacode() {
        return cloudcardAreacode;
    }

    public void setCloudcardAreacode(String cloudcardAreacode) {
        this.cloudcardAreacode = cloudcardAreacode;
    }

    /**
     * Prints every field, including the whole imgbase64 string, so the output grows with the size
     * of the image.
     */
    @Override
    public String toString() {
        return "MyCloudCardMsg{" +
                "cloudcardId='" + cloudcardId + '\'' +
                ", isBluetoothPrint=" + isBluetoothPrint +
                ", isDefault='" + isDefault + '\'' +
                ", cloudcardAreatype=" + cloudcardAreatype +
                ", imgbase64='" + imgbase64 + '\'' +
                ", cloudcardImgurl='" + cloudcardImgurl + '\'' +
                ", cloudcardServerurl='" + cloudcardServerurl + '\'' +
                ", cloudcardType=" + cloudcardType +
                ", cloudcardCode='" + cloudcardCode + '\'' +
                ", cloudcardAreacode='" + cloudcardAreacode + '\'' +
                '}';
    }
}
