/*
 * Holds a card's feature switches and merchant details as a small standalone object without
 * database annotations. It has int switches for Bluetooth printing, local card, union card, credit
 * card and QR code, plus the merchant number, pos and phone as strings. The eight fields match
 * CloudCardConfig's fields of the same names in both name and type.
 */
package com.draledor.entity;

public class CloudCardPart {

    /**
     * The int switches start at 0 when a value is never set, since no constructor or initializer
     * assigns them.
     */
    private int bluetoothPrint;
    private int localCard;
    private int unionCard;
    private int creditCard;
    /**
     * String fields start as null and are stored as given, without trimming.
     */
    private String merchantNumber;
    private String merchatPos;
    private String merchantPhone;
    private int qrCode;

    public int getQrCode() {
        return qrCode;
    }

    public void setQrCode(int qrCode) {
        this.qrCode = qrCode;
    }

    public String getMerchantNumber() {
        return merchantNumber;
    }

    public void setMerchantNumber(String merchantNumber) {
        this.merchantNumber = merchantNumber;
    }

    public String getMerchatPos() {
        return merchatPos;
    }

    public void setMerchatPos(String merchatPos) {
        this.merchatPos = merchatPos;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public int getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(int creditCard) {
        this.creditCard = creditCard;
    }

    public int getBluetoothPrint() {
        return bluetoothPrint;
    }

    public void setBluetoothPrint(int bluetoothPrint) {
        this.bluetoothPrint = bluetoothPrint;
    }

    public int getLocalCard() {
        return localCard;
    }

    public void setLocalCard(int localCard) {
        this.localCard = localCard;
    }

    public int getUnionCard() {
        return unionCard;
    }

    public void setUnionCard(int unionCard) {
        this.unionCard = unionCard;
    }

    /**
     * Switches print as bare numbers and the three strings print in single quotes, so a missing
     * merchant value appears as 'null'.
     */
    @Override
    public String toString() {
        return "CloudCardPart{" +
                "bluetoothPrint=" + bluetoothPrint +
                ", localCard=" + localCard +
                ", unionCard=" + unionCard +
                ", creditCard=" + creditCard +
                ", merchantNumber='" + merchantNumber + '\'' +
                ", merchatPos='" + merchatPos + '\'' +
                ", merchantPhone='" + merchantPhone + '\'' +
                ", qrCode=" + qrCode +
                '}';
    }
}
