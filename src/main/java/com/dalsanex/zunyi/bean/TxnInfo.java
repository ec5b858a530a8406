/*
 * Carries an encrypted payload: a mac value, the encrypted data and two divisor strings. It has no
 * logic of its own, only accessors.
 */
package com.dalsanex.zunyi.bean;

/**
 * 加密结构体信息
 */
public class TxnInfo {
    /**
     * All four values are plain strings; this class checks no encoding, length or null.
     */
    private String mac;
    private String enData;
    private String deDivisor1;
    private String deDivisor2;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getEnData() {
        return enData;
    }

    public void setEnData(String enData) {
        this.enData = enData;
    }

    public String getDeDivisor1() {
        return deDivisor1;
    }

    public void setDeDivisor1(String deDivisor1) {
        this.deDivisor1 = deDivisor1;
    }

    public String getDeDivisor2() {
        return deDivisor2;
    }

    public void setDeDivisor2(String deDivisor2) {
        this.deDivisor2 = deDivisor2;
    }
}
