/*
 * Holds four string fields that are set together through the only constructor and are later read
 * or replaced one at a time through getters and setters.
 */
package com.quarotor.pay.pulgin.dataElement;

public class ElementAppInfo {
    private String AppType;
    private String AppStatus;
    private String UpgradeSign;
    private String ApplyID;

    /**
     * Stores each argument as given, with no checks, so a null or empty string is kept and later
     * returned unchanged by its getter.
     */
    public ElementAppInfo(String appType, String appStatus, String upgradeSign, String applyID) {
        AppType = appType;
        AppStatus = appStatus;
        UpgradeSign = upgradeSign;
        ApplyID = applyID;
    }

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public String getAppStatus() {
        return AppStatus;
    }

    public void setAppStatus(String appStatus) {
        AppStatus = appStatus;
    }

    public String getUpgradeSign() {
        return UpgradeSign;
    }

    public void setUpgradeSign(String upgradeSign) {
        UpgradeSign = upgradeSign;
    }

    public String getApplyID() {
        return ApplyID;
    }

    public void setApplyID(String applyID) {
        ApplyID = applyID;
    }

}
