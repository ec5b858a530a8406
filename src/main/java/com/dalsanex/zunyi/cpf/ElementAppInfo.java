/*
 * Plain holder for one SE application's type, status, update flag and instance id, kept as a list
 * in TerminalDataMgr. The no-argument constructor leaves every field null, and the four-argument
 * one takes them in the order type, status, update flag, instance id.
 */
package com.dalsanex.zunyi.cpf;

public class ElementAppInfo {

    private String AppType;			//应用类型
   private String AppStatus;		//状态

    private String UpgradeSign;		//更新标记

    private String ApplyID	;			//应用实例id

    public ElementAppInfo(){

    }



    /**
     * Arguments map by position, so swapping two strings at a call site silently swaps the fields.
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
