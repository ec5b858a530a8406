/*
 * Holds four string fields for one entry of the soft key list kept by ElementCertificateUpdate. An
 * instance is either built empty and filled through the setters, or filled at once through the
 * four-argument constructor.
 */
package com.quarotor.pay.pulgin.dataElement;

public class ElementSoftKeyData {
    private String SoftKeyIndex;
    private String SoftKeyVer;
    private String CipherSoftKey;
    private String KeyCheckValue;

    /**
     * Leaves all four fields null until the setters assign them.
     */
    public ElementSoftKeyData(){

    }

    /**
     * Assigns the arguments in parameter order with no checks. Because all four are strings,
     * passing two of them in swapped order still compiles but stores each value in the wrong
     * field.
     */
    public ElementSoftKeyData(String softKeyIndex, String softKeyVer, String cipherSoftKey, String keyCheckValue) {
        SoftKeyIndex = softKeyIndex;
        SoftKeyVer = softKeyVer;
        CipherSoftKey = cipherSoftKey;
        KeyCheckValue = keyCheckValue;
    }

    public String getSoftKeyIndex() {
        return SoftKeyIndex;
    }

    public void setSoftKeyIndex(String softKeyIndex) {
        SoftKeyIndex = softKeyIndex;
    }

    public String getSoftKeyVer() {
        return SoftKeyVer;
    }

    public void setSoftKeyVer(String softKeyVer) {
        SoftKeyVer = softKeyVer;
    }

    public String getCipherSoftKey() {
        return CipherSoftKey;
    }

    public void setCipherSoftKey(String cipherSoftKey) {
        CipherSoftKey = cipherSoftKey;
    }

    public String getKeyCheckValue() {
        return KeyCheckValue;
    }

    public void setKeyCheckValue(String keyCheckValue) {
        KeyCheckValue = keyCheckValue;
    }
}
