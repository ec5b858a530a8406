/*
 * Describes one cloud card as a row of the CloudCardConfig table in the xUtils database, and,
 * being Serializable, also as an object that can be written as a Java serialized stream. Beside
 * the card's id, type, name, code, URLs, image and area, it holds int feature switches, merchant
 * details and a preferred-card mark. It also holds open-card and recharge progress as strings:
 * states, attempt and failure counts, returned messages and a retry list. Fields are read and
 * written through plain getters and setters. With no serialVersionUID declared, Java derives one
 * from the class shape, so adding or removing fields changes it.
 */
package com.draledor.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CloudCardConfig")
public class CloudCardConfig implements Serializable{

    /**
     * isId = true makes cloudcardId the column that identifies a row, so two configs carrying the
     * same cloudcardId refer to the same stored record; the key is a String, not a number.
     */
    @Column(name = "cloudcardId", isId = true)
    private String cloudcardId;

    @Column(name = "cloudcardType")
    private int cloudcardType;

    @Column(name = "cloudcardTypename")
    private String cloudcardTypename;

    @Column(name = "cloudcardCode")
    private String cloudcardCode;

    /**
     * The jump URL, server URL and image URL are stored as plain strings; nothing here checks
     * their format.
     */
    @Column(name = "cloudcardJumpurl")
    private String cloudcardJumpurl;

    @Column(name = "cloudcardServerurl")
    private String cloudcardServerurl;

    @Column(name = "cloudcardImgurl")
    private String cloudcardImgurl;

    @Column(name = "cloudcardAreacode")
    private String cloudcardAreacode;

    @Column(name = "username")
    private String username;

    /**
     * cloudcardState and cloudcardAreatype are plain ints, so a config built without them reads 0;
     * CloudCardMsg.InfoListEntity, by contrast, starts its cloudcardState at 1.
     */
    @Column(name = "cloudcardState")
    private int cloudcardState;

    @Column(name = "cloudcardAreatype")
    private int cloudcardAreatype;

    /**
     * This field and localCard, unionCard, creditCard and qrCode are on/off switches stored as int
     * rather than boolean; a switch that is never set reads 0.
     */
    @Column(name = "bluetoothPrint")//蓝牙打印功能开关
    private int bluetoothPrint;

    @Column(name = "localCard")//本地卡开关
    private int localCard;

    @Column(name = "unionCard")//银联卡消费开关
    private int unionCard;

    @Column(name = "imgbase64")
    private String imgbase64 ;

    /**
     * The preferred-card mark is a String column, not a boolean, so callers compare its text
     * value.
     */
    @Column(name = "isDefault")//首选
    private String isDefault;

    /**
     * The open-card and recharge states, attempt counts, failure counts and returned messages
     * below come in pairs, one for opening the card and one for recharging. All of them are stored
     * as strings, so a count must be parsed before doing arithmetic on it.
     */
    @Column(name = "openCardStates")//开卡状态
    private String openCardStates;

    @Column(name = "rechargeStates")//充值状态
    private String rechargeStates;

    @Column(name = "openCardTry")//表示开卡次数
    private String openCardTry;

    @Column(name = "rechargeTry")//表示充值次数
    private String rechargeTry;

    @Column(name = "openCardTryMsg")//开卡返回消息
    private String openCardTryMsg;

    @Column(name = "rechargeTryMsg")//充值返回消息
    private String rechargeTryMsg;

    @Column(name = "creditCard")//信用卡消费开关
    private int creditCard;

    /**
     * merchantNumber, merchatPos and merchantPhone, together with the five int switches, carry the
     * same names and types as the fields of CloudCardPart.
     */
    @Column(name = "merchantNumber")//商户号
    private String merchantNumber;

    @Column(name = "merchatPos")//商户pos
    private String merchatPos;

    @Column(name = "merchantPhone")//客服电话
    private String merchantPhone;

    @Column(name = "qrCode")//二维码开关
    private int qrCode;

    /**
     * The list of requests to retry is kept as one string column rather than a collection, so any
     * list structure lives in the text itself.
     */
    @Column(name = "retryList")//重试请求的列表
    private String retryList;

    /**
     * openCardFailTime and rechargeFailTime hold failure counts as text, separate from the attempt
     * counts in openCardTry and rechargeTry.
     */
    @Column(name = "openCardFailTime")//开卡失败次数
    private String openCardFailTime;

    @Column(name = "rechargeFailTime")//充值失败次数
    private String rechargeFailTime;

    @Column(name = "orderPrefix")//订单号前缀
    private String orderPrefix;


    /**
     * The accessors below only get and set their field, with no trimming or null checks, unlike
     * City and CloudDeviceInfo.
     */
    public String getOpenCardFailTime() {
        return openCardFailTime;
    }

    public void setOpenCardFailTime(String openCardFailTime) {
        this.openCardFailTime = openCardFailTime;
    }

    public String getRechargeFailTime() {
        return rechargeFailTime;
    }

    public void setRechargeFailTime(String rechargeFailTime) {
        this.rechargeFailTime = rechargeFailTime;
    }

    public String getRetryList() {
        return retryList;
    }

    public void setRetryList(String retryList) {
        this.retryList = retryList;
    }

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

    public String getOpenCardTry() {
        return openCardTry;
    }

    public void setOpenCardTry(String openCardTry) {
        this.openCardTry = openCardTry;
    }

    public String getRechargeTry() {
        return rechargeTry;
    }

    public void setRechargeTry(String rechargeTry) {
        this.rechargeTry = rechargeTry;
    }

    public String getOpenCardStates() {
        return openCardStates;
    }

    public void setOpenCardStates(String openCardStates) {
        this.openCardStates = openCardStates;
    }

    public String getRechargeStates() {
        return rechargeStates;
    }

    public void setRechargeStates(String rechargeStates) {
        this.rechargeStates = rechargeStates;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getCloudcardId() {
        return cloudcardId;
    }

    public void setCloudcardId(String cloudcardId) {
        this.cloudcardId = cloudcardId;
    }

    public int getCloudcardType() {
        return cloudcardType;
    }

    public void setCloudcardType(int cloudcardType) {
        this.cloudcardType = cloudcardType;
    }

    public String getCloudcardTypename() {
        return cloudcardTypename;
    }

    public void setCloudcardTypename(String cloudcardTypename) {
        this.cloudcardTypename = cloudcardTypename;
    }

    public String getCloudcardCode() {
        return cloudcardCode;
    }

    public void setCloudcardCode(String cloudcardCode) {
        this.cloudcardCode = cloudcardCode;
    }

    public String getCloudcardJumpurl() {
        return cloudcardJumpurl;
    }

    public void setCloudcardJumpurl(String cloudcardJumpurl) {
        this.cloudcardJumpurl = cloudcardJumpurl;
    }

    public String getCloudcardServerurl() {
        return cloudcardServerurl;
    }

    public void setCloudcardServerurl(String cloudcardServerurl) {
        this.cloudcardServerurl = cloudcardServerurl;
    }

    public String getCloudcardImgurl() {
        return cloudcardImgurl;
    }

    public void setCloudcardImgurl(String cloudcardImgurl) {
        this.cloudcardImgurl = cloudcardImgurl;
    }

    public String getCloudcardAreacode() {
        return cloudcardAreacode;
    }

    public void setCloudcardAreacode(String cloudcardAreacode) {
        this.cloudcardAreacode = cloudcardAreacode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getCloudcardState() {
        return cloudcardState;
    }

    public void setCloudcardState(int cloudcardState) {
        this.cloudcardState = cloudcardState;
    }

    public int getCloudcardAreatype() {
        return cloudcardAreatype;
    }

    public void setCloudcardAreatype(int cloudcardAreatype) {
        this.cloudcardAreatype = cloudcardAreatype;
    }

    public String getImgbase64() {
        return imgbase64;
    }

    public void setImgbase64(String imgbase64) {
        this.imgbase64 = imgbase64;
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

    public String getOpenCardTryMsg() {
        return openCardTryMsg;
    }

    public void setOpenCardTryMsg(String openCardTryMsg) {
        this.openCardTryMsg = openCardTryMsg;
    }

    public String getRechargeTryMsg() {
        return rechargeTryMsg;
    }

    public void setRechargeTryMsg(String rechargeTryMsg) {
        this.rechargeTryMsg = rechargeTryMsg;
    }

    /**
     * Numeric switches print as bare numbers and strings print in single quotes, so a null string
     * shows as 'null'.
     */
    @Override
    public String toString() {
        return "CloudCardConfig{" +
                "cloudcardId='" + cloudcardId + '\'' +
                ", cloudcardType=" + cloudcardType +
                ", cloudcardTypename='" + cloudcardTypename + '\'' +
                ", cloudcardCode='" + cloudcardCode + '\'' +
                ", cloudcardJumpurl='" + cloudcardJumpurl + '\'' +
                ", cloudcardServerurl='" + cloudcardServerurl + '\'' +
                ", cloudcardImgurl='" + cloudcardImgurl + '\'' +
                ", cloudcardAreacode='" + cloudcardAreacode + '\'' +
                ", username='" + username + '\'' +
                ", cloudcardState=" + cloudcardState +
                ", cloudcardAreatype=" + cloudcardAreatype +
                ", bluetoothPrint=" + bluetoothPrint +
                ", localCard=" + localCard +
                ", unionCard=" + unionCard +
                ", imgbase64='" + imgbase64 + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", openCardStates='" + openCardStates + '\'' +
                ", rechargeStates='" + rechargeStates + '\'' +
                ", openCardTry='" + openCardTry + '\'' +
                ", rechargeTry='" + rechargeTry + '\'' +
                ", openCardTryMsg='" + openCardTryMsg + '\'' +
                ", rechargeTryMsg='" + rechargeTryMsg + '\'' +
                ", creditCard=" + creditCard +
                ", merchantNumber='" + merchantNumber + '\'' +
                ", merchatPos='" + merchatPos + '\'' +
                ", merchantPhone='" + merchantPhone + '\'' +
                ", qrCode=" + qrCode +
                ", retryList='" + retryList + '\'' +
                ", openCardFailTime='" + openCardFailTime + '\'' +
                ", rechargeFailTime='" + rechargeFailTime + '\'' +
                '}';
    }
}
