/*
 * Holds four string fields of key exchange data. With only the default constructor, every field
 * starts null and is filled through the setters. ElementKeyExchange creates one empty instance of
 * this class when it is constructed.
 */
package com.quarotor.pay.pulgin.dataElement;

/**
 * 密钥交换数据
 */
public class ElementExchangeData {

    private String CipherSK2;
    private String CipherPIK;
    private String CipherMAK;
    private String SoftStrategy;


    public String getCipherSK2() {
        return CipherSK2;
    }

    public void setCipherSK2(String cipherSK2) {
        CipherSK2 = cipherSK2;
    }

    public String getCipherPIK() {
        return CipherPIK;
    }

    public void setCipherPIK(String cipherPIK) {
        CipherPIK = cipherPIK;
    }

    public String getCipherMAK() {
        return CipherMAK;
    }

    public void setCipherMAK(String cipherMAK) {
        CipherMAK = cipherMAK;
    }

    public String getSoftStrategy() {
        return SoftStrategy;
    }

    public void setSoftStrategy(String softStrategy) {
        SoftStrategy = softStrategy;
    }
}
