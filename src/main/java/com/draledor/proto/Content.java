/*
 * Carries the business fields of one cloud-card message in a single flat class shared by every
 * command. A request fills only the fields its command uses, and the rest stay null, 0 or false.
 * Fields with only a setter are written by the caller. Fields with only a getter (status, mac2,
 * tac, init, credit, creditmoney, qrcode and the two lists) are private with no setter, so they
 * can only be filled reflectively, for example when a reply is mapped from JSON. Nothing here
 * checks which fields a command needs.
 */
package com.draledor.proto;

import com.draledor.entity.City;
import com.draledor.entity.PrintRecord;

import java.util.List;

/**
 * 云卡报文的业务数据（加密后放在 Req/Resp 的 data 字段）。
 * 开卡查询（00030020）返回的 r1 至 r9 原样存为卡数据文件，见 hce.Data。
 */
public class Content {
    /**
     * status has only a getter and comes from a reply; the other fields in this group have only
     * setters and are filled by the caller.
     */
    private String userid;
    private String model;
    private String status;
    private String imei;
    private String info;

    // 交易
    private String money;
    /**
     * Amounts, sequence numbers and terminal values are kept as the strings the message carries;
     * nothing here parses or checks them. mac1 has only a setter, while mac2, tac and init have
     * only getters.
     */
    private String seq;
    private String random;
    private String termid;
    private String termseq;
    private String tradetime;
    private String tradetype;
    private String mac1;
    private String mac2;
    private String tac;
    private String init;
    private String tradeno;
    private String cardno;
    private String actualamount;
    private String discountamount;
    private String transacationfees;
    /**
     * A primitive, so an unset value is false rather than null, and a serializer that writes
     * primitives sends false.
     */
    private boolean test;

    // 转账
    private String useridfrom;
    /**
     * Both ids are set by the caller and have no getters.
     */
    private String useridto;

    // 挂失申报
    private String userName;
    /**
     * These fields have setters only, so they are filled by the caller and never read back through
     * this class.
     */
    private String idno;
    private String line1;
    private String line2;
    private String line3;

    // 信用卡与二维码
    private int credit;
    /**
     * credit is an int, so an absent value reads as 0 rather than null.
     */
    private String creditmoney;
    private String qrcode;

    /**
     * The getters return these list objects themselves, so a caller that edits a returned list
     * changes this message; each is null until filled.
     */
    private List<City> city_list;
    private List<PrintRecord> records;

    // 卡数据
    private String r1;
    private String r2;
    private String r3;
    private String r4;
    private String r5;
    private String r6;
    private String r8;
    private String r9;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getStatus() {
        return status;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public void setTermseq(String termseq) {
        this.termseq = termseq;
    }

    public void setTradetime(String tradetime) {
        this.tradetime = tradetime;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public String getMac2() {
        return mac2;
    }

    public String getTac() {
        return tac;
    }

    public String getInit() {
        return init;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setActualamount(String actualamount) {
        this.actualamount = actualamount;
    }

    public void setDiscountamount(String discountamount) {
        this.discountamount = discountamount;
    }

    public void setTransacationfees(String transacationfees) {
        this.transacationfees = transacationfees;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public void setUseridfrom(String useridfrom) {
        this.useridfrom = useridfrom;
    }

    public void setUseridto(String useridto) {
        this.useridto = useridto;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public void setLine3(String line3) {
        this.line3 = line3;
    }

    public int getCredit() {
        return credit;
    }

    public String getCreditmoney() {
        return creditmoney;
    }

    public String getQrcode() {
        return qrcode;
    }

    public List<City> getCity_list() {
        return city_list;
    }

    public List<PrintRecord> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        // Prints only user id, status, amount, trade number and card number; device ids, the MAC
        // and card-data fields and the loss-report details are left out of its output.
        return "Content{" + "userid='" + userid + '\'' + ", status='" + status + '\'' + ", money='" + money + '\''
                + ", tradeno='" + tradeno + '\'' + ", cardno='" + cardno + '\'' + '}';
    }
}
