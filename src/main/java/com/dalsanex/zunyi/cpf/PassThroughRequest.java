/*
 * Request body that PassThrough fills and PassThroughData serializes with Gson. Gson uses the
 * field names as JSON keys by default, so renaming a field such as PAN1 or UserName changes the
 * key the server receives. Every instance also carries the login token and a device identifier
 * read when the object is created.
 */
package com.dalsanex.zunyi.cpf;

import com.draledor.util.PhoneUtil;

public class PassThroughRequest {
    private String UserName;
    private String ActionType;
    private String PAN1;
    private String MerchantID;
    private String Merchant;
    private String TransAmount;
    private String PassThrough;
    private String token;
    /**
     * Evaluated once per instance from PhoneUtil.getIdentifier() at construction; setImei can
     * replace it before serialization.
     */
    private  String imei = PhoneUtil.getIdentifier();

    @Override
    public String toString() {
        // Prints every field, including token and imei, so any log of this string contains both
        // values.
        return "PassThroughRequest{" +
                "UserName='" + UserName + '\'' +
                ", ActionType='" + ActionType + '\'' +
                ", PAN1='" + PAN1 + '\'' +
                ", MerchantID='" + MerchantID + '\'' +
                ", Merchant='" + Merchant + '\'' +
                ", TransAmount='" + TransAmount + '\'' +
                ", PassThrough='" + PassThrough + '\'' +
                ", token='" + token + '\'' +
                ", imei='" + imei + '\'' +
                '}';
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getActionType() {
        return ActionType;
    }

    public void setActionType(String actionType) {
        ActionType = actionType;
    }

    public String getPassThrough() {
        return PassThrough;
    }

    public void setPassThrough(String passThrough) {
        PassThrough = passThrough;
    }

    public String getPAN1() {
        return PAN1;
    }

    public void setPAN1(String PAN1) {
        this.PAN1 = PAN1;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getMerchant() {
        return Merchant;
    }

    public void setMerchant(String merchant) {
        Merchant = merchant;
    }

    public String getTransAmount() {
        return TransAmount;
    }

    public void setTransAmount(String transAmount) {
        TransAmount = transAmount;
    }
}
