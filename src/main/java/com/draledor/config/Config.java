/*
 * Holds one shared, mutable bag of payment and card-issuing state (order id, amounts, fees,
 * merchant and card details, flags) that screens read and write through getters and setters.
 * getInstance lazily creates a single Config and hands back that same object on later calls, so
 * values set in one place are seen everywhere. baseUrl and baseFile are static fields reached
 * through instance methods. getBaseUrl falls back to a default URL from CloudCardUtils when none
 * was set.
 */
package com.draledor.config;

import android.text.TextUtils;

import com.draledor.entity.ActiveReturn;
import com.draledor.util.CloudCardUtils;

public class Config {

    /**
     * Static, so every Config object shares these two values; the instance setters setBaseUrl and
     * setBaseFile write them through the class name rather than through this.
     */
    public static String baseFile;
    public static String baseUrl;

    /**
     * Money-related values are kept as String, so any arithmetic or formatting on them is left to
     * callers.
     */
    private String orderid;
    private String money;
    private String actualamount;
    private String discountamount;
    private String transacationfees;

    private boolean isTest=false;
    private boolean isRegister=false;

    private String merchatPos;
    private String merchantPhone;

    /**
     * Starts at -1 until setCloudcardState is called; -1 is outside the 0 to 3 range of the
     * CLOUDCARD_* states in StaticConfig, so it can be told apart from any real state.
     */
    private int cloudcardState=-1;  //版内卡的出卡状态
    private String cloudcardAreacode;

    private String merchantNumber;  //推荐人电话号码

    private int type=0 ;

    private String payOrderNum;

    private String payMoney;

    /**
     * Defaults to "0001" until setCardTypeNu replaces it.
     */
    private String cardTypeNu="0001";  //唯一标识，用于传递给后台(自助发卡渠道)

    private ActiveReturn.ActiveDetail activeDetail;



    public int getCloudcardState() {
        return cloudcardState;
    }

    public void setCloudcardState(int cloudcardState) {
        this.cloudcardState = cloudcardState;
    }

    public String getCloudcardAreacode() {
        return cloudcardAreacode;
    }

    public void setCloudcardAreacode(String cloudcardAreacode) {
        this.cloudcardAreacode = cloudcardAreacode;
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

    public String getMerchantNumber() {
        return merchantNumber;
    }

    public void setMerchantNumber(String merchantNumber) {
        this.merchantNumber = merchantNumber;
    }

    /**
     * Fills baseUrl from CloudCardUtils the first time it is null or empty and stores the result,
     * so later calls return the stored value. Setting it to "" through setBaseUrl brings the
     * default back on the next read.
     */
    public String getBaseUrl() {

        if(TextUtils.isEmpty(baseUrl)){
               baseUrl = CloudCardUtils.getInstance().getDefaultUrl();
        }
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        Config.baseUrl = baseUrl;
    }

    public String getBaseFile() {
        return baseFile;
    }

    /**
     * Writes the static field, so the change is visible through every Config object, not just this
     * one.
     */
    public void setBaseFile(String baseFile) {
        Config.baseFile = baseFile;
    }

    public boolean isRegister() {
        return isRegister;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }

    public ActiveReturn.ActiveDetail getActiveDetail() {
        return activeDetail;
    }

    public void setActiveDetail(ActiveReturn.ActiveDetail activeDetail) {
        this.activeDetail = activeDetail;
    }

    public String getCardTypeNu() {
        return cardTypeNu;
    }

    public void setCardTypeNu(String cardTypeNu) {
        this.cardTypeNu = cardTypeNu;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPayOrderNum() {
        return payOrderNum;
    }

    public void setPayOrderNum(String payOrderNum) {
        this.payOrderNum = payOrderNum;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getActualamount() {
        return actualamount;
    }

    public void setActualamount(String actualamount) {
        this.actualamount = actualamount;
    }

    public String getDiscountamount() {
        return discountamount;
    }

    public void setDiscountamount(String discountamount) {
        this.discountamount = discountamount;
    }

    public String getTransacationfees() {
        return transacationfees;
    }

    public void setTransacationfees(String transacationfees) {
        this.transacationfees = transacationfees;
    }




    private static Config config;
    /**
     * The object is created on the first call only; every later call returns it, so state set
     * through any caller is kept until the process ends.
     */
    public static Config getInstance(){

        if(config==null){
             config=new Config();
        }
       return config;
   }

    @Override
    public String toString() {
        return "Config{" +
                "orderid='" + orderid + '\'' +
                ", money='" + money + '\'' +
                ", actualamount='" + actualamount + '\'' +
                ", discountamount='" + discountamount + '\'' +
                ", transacationfees='" + transacationfees + '\'' +
                ", isTest=" + isTest +
                ", isRegister=" + isRegister +
                ", merchatPos='" + merchatPos + '\'' +
                ", merchantPhone='" + merchantPhone + '\'' +
                ", type=" + type +
                ", cardTypeNu='" + cardTypeNu + '\'' +
                ", activeDetail=" + activeDetail +
                ", merchantNumber='" + merchantNumber + '\'' +
                ", payOrderNum='" + payOrderNum + '\'' +
                ", payMoney='" + payMoney + '\'' +
                '}';
    }
}
