/*
 * Bean of eleven String fields, among them money, a trade time and mac1, each with a plain getter
 * and setter, plus a toString over all of them. Every value, including the amount, is kept as
 * text, so no parsing, rounding or range check happens here. Each field is null until it is set.
 */
package com.draledor.entity;

public class NfcPay {
    private String userid;
    /**
     * Held as a String. The class neither parses it nor checks that it is numeric, so whatever
     * format is stored passes through unchanged.
     */
    private String money;
    private String seq;
    private String random;
    private String termid;
    /**
     * Named tremseq as it stands, and its accessors are getTremseq and setTremseq, so any mapping
     * by property name uses this spelling.
     */
    private String tremseq;
    private String tradetime;
    private String mac1;
    private String imei;
    private  String info;
    private String tradetype;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public String getTremseq() {
        return tremseq;
    }

    public void setTremseq(String tremseq) {
        this.tremseq = tremseq;
    }

    public String getTradetime() {
        return tradetime;
    }

    public void setTradetime(String tradetime) {
        this.tradetime = tradetime;
    }

    public String getMac1() {
        return mac1;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    /**
     * Lists all eleven fields in declaration order, each value in single quotes, so an unset field
     * appears as 'null'.
     */
    @Override
    public String toString() {
        return "NfcPay{" +
                "userid='" + userid + '\'' +
                ", money='" + money + '\'' +
                ", seq='" + seq + '\'' +
                ", random='" + random + '\'' +
                ", termid='" + termid + '\'' +
                ", tremseq='" + tremseq + '\'' +
                ", tradetime='" + tradetime + '\'' +
                ", mac1='" + mac1 + '\'' +
                ", imei='" + imei + '\'' +
                ", info='" + info + '\'' +
                ", tradetype='" + tradetype + '\'' +
                '}';
    }
}
