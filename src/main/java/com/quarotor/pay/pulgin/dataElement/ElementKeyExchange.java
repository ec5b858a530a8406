/*
 * Combines a response code with one ElementExchangeData and one ElementSoftwareInfo. Both nested
 * objects are created empty when the instance is built, so callers can fill them through the
 * getters without null checks, while ResponseCode stays null until set.
 */
package com.quarotor.pay.pulgin.dataElement;

public class ElementKeyExchange {
    private String ResponseCode;
    private ElementExchangeData elementExchangeData = new ElementExchangeData();
    private ElementSoftwareInfo elementSoftwareInfo = new ElementSoftwareInfo();

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public ElementExchangeData getElementExchangeData() {
        return elementExchangeData;
    }

    /**
     * Replaces the nested instance outright; passing null makes getElementExchangeData return
     * null.
     */
    public void setElementExchangeData(ElementExchangeData elementExchangeData) {
        this.elementExchangeData = elementExchangeData;
    }

    public ElementSoftwareInfo getElementSoftwareInfo() {
        return elementSoftwareInfo;
    }

    public void setElementSoftwareInfo(ElementSoftwareInfo elementSoftwareInfo) {
        this.elementSoftwareInfo = elementSoftwareInfo;
    }
}
