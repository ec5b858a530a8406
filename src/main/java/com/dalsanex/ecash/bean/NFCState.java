/*
 * Holds whether the device supports NFC and whether it is switched on, as the strings "0" for yes
 * and "1" for no, in one shared instance.
 */
package com.dalsanex.ecash.bean;

import java.io.Serializable;

/**
 * NFC状态
 */

public class NFCState implements Serializable {
    /**
     * Created lazily by getInstance and kept afterwards, so every caller reads and writes the same
     * flags. Both flags default to "1", so the state reads as unsupported and off until something
     * sets them.
     */
    private static NFCState nfcState;
    /**
     * ifSupportNfc 0:支持  1:不支持
     */
    private String ifSupportNfc = "1";//是否支持NFC
    /**
     * ifOpenNfc 0:开启 1:未开启
     */
    private String ifOpenNfc = "1";//是否开启NFC


    public static NFCState getInstance() {
        if (nfcState == null) {
            nfcState = new NFCState();
        }
        return nfcState;
    }

    public String getIfSupportNfc() {
        return ifSupportNfc;
    }

    public void setIfSupportNfc(String ifSupportNfc) {
        this.ifSupportNfc = ifSupportNfc;
    }

    public String getIfOpenNfc() {
        return ifOpenNfc;
    }

    public void setIfOpenNfc(String ifOpenNfc) {
        this.ifOpenNfc = ifOpenNfc;
    }

    @Override
    public String toString() {
        return "NFCState{" +
                "ifSupportNfc='" + ifSupportNfc + '\'' +
                ", ifOpenNfc='" + ifOpenNfc + '\'' +
                '}';
    }
}
