/*
 * Mutable bean holding seven String fields and one int algorithm version. It has no constructor
 * beyond the default, so every string starts null and algversion starts at 0 until its setter
 * runs. No setter checks or converts its input, and toString prints every field, writing an unset
 * string as the text null.
 */
package com.draledor.entity;

public class DatefromWeb {
    /**
     * Six String fields declared in one statement. isEn holds text rather than a boolean, and none
     * of this class's methods read its value.
     */
    private String imei,salt,isEn,handshake,content,keyenum;
    private int algversion;//加密算法版本
    private String callBackFunction;


    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public int getAlgversion() {
        return algversion;
    }

    public void setAlgversion(int algversion) {
        this.algversion = algversion;
    }

    public String getIsEn() {
        return isEn;
    }

    public void setIsEn(String isEn) {
        this.isEn = isEn;
    }

    public String getHandshake() {
        return handshake;
    }

    public void setHandshake(String handshake) {
        this.handshake = handshake;
    }

    public String getKeyenum() {
        return keyenum;
    }

    public void setKeyenum(String keyenum) {
        this.keyenum = keyenum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCallBackFunction() {
        return callBackFunction;
    }

    public void setCallBackFunction(String callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    /**
     * Prints all eight fields, wrapping each string in single quotes and leaving algversion bare,
     * so an unset algversion shows as 0.
     */
    @Override
    public String toString() {
        return "DatefromWeb{" +
                "imei='" + imei + '\'' +
                ", salt='" + salt + '\'' +
                ", algversion=" + algversion +
                ", isEn='" + isEn + '\'' +
                ", handshake='" + handshake + '\'' +
                ", keyenum='" + keyenum + '\'' +
                ", content='" + content + '\'' +
                ", callBackFunction='" + callBackFunction + '\'' +
                '}';
    }
}
