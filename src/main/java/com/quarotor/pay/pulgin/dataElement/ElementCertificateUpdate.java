/*
 * Groups a response code with two lists, one of ElementCertificateInfo and one of
 * ElementSoftKeyData, in a plain container read and written through getters and setters. The
 * no-argument constructor keeps both lists as fresh empty ArrayLists, so callers can add to them
 * at once. The other constructor and the setters store the list references they are given.
 */
package com.quarotor.pay.pulgin.dataElement;

import java.util.ArrayList;
import java.util.List;

public class ElementCertificateUpdate {
    private String ResponseCode;
    /**
     * Initialized here so that a default-constructed object returns an empty list rather than
     * null, unless a constructor or setter later assigns null.
     */
    private List<ElementCertificateInfo> elementCertificateInfoList = new ArrayList<>();
    private List<ElementSoftKeyData> elementSoftKeyDataList = new ArrayList<>();

    public ElementCertificateUpdate() {

    }

    /**
     * Replaces the default empty lists with the caller's references: a null argument makes the
     * matching getter return null, and later changes to the caller's list show through here.
     */
    public ElementCertificateUpdate(String responseCode, List<ElementCertificateInfo> elementCertificateInfoList, List<ElementSoftKeyData> elementSoftKeyDataList) {
        ResponseCode = responseCode;
        this.elementCertificateInfoList = elementCertificateInfoList;
        this.elementSoftKeyDataList = elementSoftKeyDataList;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    /**
     * Returns the stored list itself, so anything a caller adds to it changes this object's
     * contents.
     */
    public List<ElementCertificateInfo> getElementCertificateInfoList() {
        return elementCertificateInfoList;
    }

    public void setElementCertificateInfoList(List<ElementCertificateInfo> elementCertificateInfoList) {
        this.elementCertificateInfoList = elementCertificateInfoList;
    }

    public List<ElementSoftKeyData> getElementSoftKeyDataList() {
        return elementSoftKeyDataList;
    }

    public void setElementSoftKeyDataList(List<ElementSoftKeyData> elementSoftKeyDataList) {
        this.elementSoftKeyDataList = elementSoftKeyDataList;
    }
}
