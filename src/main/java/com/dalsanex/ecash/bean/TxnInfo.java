/*
 * Serializable holder for a transaction's status, MAC, encrypted data and two divisor values,
 * which are set and read as strings without any processing.
 */
package com.dalsanex.ecash.bean;

import java.io.Serializable;

/**
 * 加密信息
 *
 */

public class TxnInfo implements Serializable {
    /**
     * All fields start null, and nothing here derives mac or enData from the others, so callers
     * set each one.
     */
    private String status;
    private String mac;
    private String enData;
    private String deDivisor1;
    private String deDivisor2;

    @Override
    public String toString() {
        // Prints all five fields in a bracketed form, with unset ones shown as "null".
        return "TxnInfo [status=" + status + ", mac=" + mac + ", enData=" + enData + ", deDivisor1=" + deDivisor1 + ", deDivisor2="
                + deDivisor2 + "]";
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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
