/*
 * Holds three string fields for one entry of the certificate list kept by
 * ElementCertificateUpdate. An instance is either built empty and filled through the setters, or
 * filled at once through the three-argument constructor.
 */
package com.quarotor.pay.pulgin.dataElement;

public class ElementCertificateInfo {
    private String PublicKeyIndex;
    private String PublicKeyVer;
    private String CipherPublicKey;

    /**
     * Leaves all three fields null until the setters assign them.
     */
    public ElementCertificateInfo(){

    }

    /**
     * Assigns the arguments in parameter order with no validation, so nulls are stored as they
     * are.
     */
    public ElementCertificateInfo(String publicKeyIndex, String publicKeyVer, String cipherPublicKey) {
        PublicKeyIndex = publicKeyIndex;
        PublicKeyVer = publicKeyVer;
        CipherPublicKey = cipherPublicKey;
    }

    public String getPublicKeyIndex() {
        return PublicKeyIndex;
    }

    public void setPublicKeyIndex(String publicKeyIndex) {
        PublicKeyIndex = publicKeyIndex;
    }

    public String getPublicKeyVer() {
        return PublicKeyVer;
    }

    public void setPublicKeyVer(String publicKeyVer) {
        PublicKeyVer = publicKeyVer;
    }

    public String getCipherPublicKey() {
        return CipherPublicKey;
    }

    public void setCipherPublicKey(String cipherPublicKey) {
        CipherPublicKey = cipherPublicKey;
    }
}
