/*
 * Holds one card application's fields as plain strings, filled by CardAppInfo from an AppSE
 * element; a field stays null when its element is absent.
 */
package com.dalsanex.tsm.object;

public class AppCard {
    /**
     * Set from the CardAppIndex child element; App holds a field of the same name.
     */
    private String CardAppIndex;
    //AppName
    private String AppName;
    //AppType
    private String AppType;
    //IsActive 是否激活
    private String IsActive;
    //PAN 卡号
    private String PAN;
    //AID
    private String AID;

    public String getCardAppIndex() {
        return CardAppIndex;
    }

    public void setCardAppIndex(String cardAppIndex) {
        CardAppIndex = cardAppIndex;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public String getIsActive() {
        return IsActive;
    }

    /**
     * Kept as the raw element text, not converted to a boolean.
     */
    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getPAN() {
        return PAN;
    }

    public void setPAN(String PAN) {
        this.PAN = PAN;
    }

    public String getAID() {
        return AID;
    }

    public void setAID(String AID) {
        this.AID = AID;
    }
}
