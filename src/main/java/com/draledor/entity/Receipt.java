/*
 * Bean for one receipt row: eleven String fields, with amounts, times and a print status all kept
 * as text, plus a boolean isSelect. It has no toString, so printing an instance gives Object's
 * default class-name-and-hash form.
 */
package com.draledor.entity;

public class Receipt {
    private String addressNum;
    private String applyTime;
    private String cardId;
    private String cardType;
    private String centerSeq;
    private String operator;
    private String orderId;
    /**
     * origAmt and reloadBal are Strings, so this class enforces no arithmetic and no numeric
     * format on them.
     */
    private String origAmt;
    private String printStatus;
    private String reloadBal;
    private String transTypeForPrint;
    /**
     * Primitive boolean, false until setSelect runs. Unlike the other fields it is not text, and
     * its accessors are isSelect and setSelect.
     */
    private boolean isSelect;

    public String getAddressNum() {
        return addressNum;
    }

    public void setAddressNum(String addressNum) {
        this.addressNum = addressNum;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCenterSeq() {
        return centerSeq;
    }

    public void setCenterSeq(String centerSeq) {
        this.centerSeq = centerSeq;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrigAmt() {
        return origAmt;
    }

    public void setOrigAmt(String origAmt) {
        this.origAmt = origAmt;
    }

    public String getPrintStatus() {
        return printStatus;
    }

    /**
     * Stores the value as given, with no check against any set of allowed status values.
     */
    public void setPrintStatus(String printStatus) {

        this.printStatus = printStatus;
    }

    public String getReloadBal() {
        return reloadBal;
    }

    public void setReloadBal(String reloadBal) {
        this.reloadBal = reloadBal;
    }

    public String getTransTypeForPrint() {
        return transTypeForPrint;
    }

    public void setTransTypeForPrint(String transTypeForPrint) {
        this.transTypeForPrint = transTypeForPrint;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
