/*
 * Keeps one shared set of share details as strings for web pages to pass around: an icon URL, a
 * title, a description and a link. Each setter logs the value as it is set. Instances come from
 * getInstance, which builds one on first use.
 */
package com.dalsanex.zunyi.config;

import com.orhanobut.logger.Logger;

public class ParaMsg {
    //由于要访问网页时进行参数传递，保存参数变量也到一个地方，由于绝大数网页传入参数为String类型，因此我们将所有网页传入参数都设定为String类型
    private String unifiedShareIconUrl;
    private String unifiedShareTitle;
    private String unifiedShareDescription;
    private String unifiedShareUrl;

    private String Tag = "ParaMsg";
    /**
     * Public and non-final, so outside code can replace or clear it; after a null, getInstance
     * builds a fresh, empty instance.
     */
    public static ParaMsg paraMsg;

    public static ParaMsg getInstance() {
        if (paraMsg == null) {
            paraMsg = new ParaMsg();
        }
        return paraMsg;
    }

    public String getUnifiedShareIconUrl() {
        return unifiedShareIconUrl;
    }

    public void setUnifiedShareIconUrl(String unifiedShareIconUrl) {
        this.unifiedShareIconUrl = unifiedShareIconUrl;
        Logger.t(Tag).i("unifiedShareIconUrl" + unifiedShareIconUrl);
    }

    public String getUnifiedShareTitle() {
        return unifiedShareTitle;
    }

    public void setUnifiedShareTitle(String unifiedShareTitle) {
        this.unifiedShareTitle = unifiedShareTitle;
        // The field name and value are joined with no separator, so a title of "Hi" is logged as
        // "unifiedShareTitleHi".
        Logger.t(Tag).i("unifiedShareTitle" + unifiedShareTitle);
    }

    public String getUnifiedShareDescription() {
        return unifiedShareDescription;
    }

    public void setUnifiedShareDescription(String unifiedShareDescription) {
        this.unifiedShareDescription = unifiedShareDescription;
        Logger.t(Tag).i("unifiedShareDescription" + unifiedShareDescription);
    }

    public String getUnifiedShareUrl() {
        return unifiedShareUrl;
    }

    public void setUnifiedShareUrl(String unifiedShareUrl) {
        Logger.t(Tag).i("unifiedShareUrl" + unifiedShareUrl);
        this.unifiedShareUrl = unifiedShareUrl;
    }


    public final static String MATCH = "match";
    public final static String WRAP = "wrap";
}
