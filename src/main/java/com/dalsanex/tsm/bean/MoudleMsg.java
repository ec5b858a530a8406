/*
 * Plain holder of eleven values: web and link flags, the target url and title, a callback function
 * name, a refresh flag, module and page names, an amount and a module configuration string. It
 * only stores and returns values. Unlike the ad beans, it is not Serializable and sets no
 * defaults, so strings start null and flags false.
 */
package com.dalsanex.tsm.bean;

/*
* h5返回android端的消息
* */
public class MoudleMsg {
    private boolean isWeb;
    private String url;
    private String title;
    private boolean isInLink;
    private boolean isAddParams;
    private String callbackFuncName;
    private boolean isRefresh;
    private String moudleName;
    private String pageName;
    /**
     * money is kept as a String, so no numeric parsing or rounding happens here.
     */
    private String money;
    private String moudleConfig;

    public String getMoudleConfig() {
        return moudleConfig;
    }

    public void setMoudleConfig(String moudleConfig) {
        this.moudleConfig = moudleConfig;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isWeb() {
        return isWeb;
    }

    /**
     * Boolean accessors follow the isX/setX pattern, so the property names are web, inLink,
     * addParams and refresh rather than the field names.
     */
    public void setWeb(boolean web) {
        isWeb = web;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isInLink() {
        return isInLink;
    }

    public void setInLink(boolean inLink) {
        isInLink = inLink;
    }

    public boolean isAddParams() {
        return isAddParams;
    }

    public void setAddParams(boolean addParams) {
        isAddParams = addParams;
    }

    public String getCallbackFuncName() {
        return callbackFuncName;
    }

    public void setCallbackFuncName(String callbackFuncName) {
        this.callbackFuncName = callbackFuncName;
    }

    public String getMoudleName() {
        return moudleName;
    }

    public void setMoudleName(String moudleName) {
        this.moudleName = moudleName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    @Override
    public String toString() {
        // Lists all eleven fields; string values are quoted, so a null prints as null inside
        // quotes.
        return "MoudleMsg{" +
                "isWeb=" + isWeb +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", isInLink=" + isInLink +
                ", isAddParams=" + isAddParams +
                ", callbackFuncName='" + callbackFuncName + '\'' +
                ", isRefresh=" + isRefresh +
                ", moudleName='" + moudleName + '\'' +
                ", pageName='" + pageName + '\'' +
                ", money='" + money + '\'' +
                ", moudleConfig='" + moudleConfig + '\'' +
                '}';
    }
}
