/*
 * Bean mixing ten String fields, several of them amounts such as money and actualamount, with the
 * int codes type, phonetype, credit and card_type and a boolean test. Amounts stay as text, so the
 * class does no arithmetic linking money, discountamount, transacationfees and actualamount, and
 * it never checks that they agree. The ints default to 0 and test to false, so an unset code
 * cannot be told apart from an explicit 0.
 */
package com.draledor.entity;

public class Recharge {
    /**
     * Ten strings in one declaration. Names such as transacationfees keep this spelling in both
     * the accessors and toString.
     */
    private String actualamount,cardno,discountamount,imei,model,money,userid,release,tradeno,transacationfees;
    private int type;
    /**
     * Primitive boolean, so an object built without calling setTest reads as false.
     */
    private boolean test;
    private int phonetype;
    private int credit;
    /**
     * The underscore name carries into getCard_type and setCard_type, so any mapping by property
     * name sees card_type.
     */
    private int card_type;



    public String getActualamount() {
        return actualamount;
    }

    public void setActualamount(String actualamount) {
        this.actualamount = actualamount;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getDiscountamount() {
        return discountamount;
    }

    public void setDiscountamount(String discountamount) {
        this.discountamount = discountamount;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getTransacationfees() {
        return transacationfees;
    }

    public void setTransacationfees(String transacationfees) {
        this.transacationfees = transacationfees;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public int getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(int phonetype) {
        this.phonetype = phonetype;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getCard_type() {
        return card_type;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    /**
     * Prints all fifteen fields, with strings in single quotes and the ints and the boolean bare.
     */
    @Override
    public String toString() {
        return "Recharge{" +
                "actualamount='" + actualamount + '\'' +
                ", cardno='" + cardno + '\'' +
                ", discountamount='" + discountamount + '\'' +
                ", imei='" + imei + '\'' +
                ", model='" + model + '\'' +
                ", money='" + money + '\'' +
                ", userid='" + userid + '\'' +
                ", release='" + release + '\'' +
                ", tradeno='" + tradeno + '\'' +
                ", transacationfees='" + transacationfees + '\'' +
                ", type=" + type +
                ", test=" + test +
                ", phonetype=" + phonetype +
                ", credit=" + credit +
                ", card_type=" + card_type +
                '}';
    }
}
