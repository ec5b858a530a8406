/*
 * Holds the click targets of one ad, read from a JSON object: a landing page URL, a download URL
 * with its app name and package, and a deep link. setClickXY writes touch coordinates into those
 * URLs in place. The getters turn out-of-range codes into defaults, so callers should read
 * getAdClickType, getBrowser, getClickType and getDownAction rather than the raw fields.
 */
package com.dordevel.ffadsdk.Common.Model;

import android.text.TextUtils;

import org.json.JSONObject;

public class FFAdClickModel {

    private String clickThrough = "";//点击落地页跳转地址
    /**
     * 点击区域广告  内容广告 3种点击跳转URL 对象(点击中包含clickType参数  按照参数打开对应跳转地址)
     * 内部无广告样式  广告点击类型 默认 针对 素材广告请求为 落地页
     *
     */
    private int adClickType = 1;
    private String browser = "";
    //混合类型 下载类型
    private String downUrl = "";
    private String downAction = "0";

    private String appName = "";
    private String packageName = "";
    //deeplink 跳转打开app 类型
    private String deepLink = "";
    /**
     * 素材广告无用 只用于  内容广告 3种点击跳转URL 字段 返回clickType 1 直接访问落地页，2 先访问监播（clicktracking），再访问落地页
     *
     */
    private String clickType = "";

    public FFAdClickModel(JSONObject object) {
        // A null object keeps every initializer. With a non-null object, optString gives an empty
        // string for any missing key, so browser and downAction can end up empty and are then
        // covered by their getters' defaults.
        if(object!=null) {
            try {
                this.clickThrough = object.optString("clickthrough");
                this.downUrl = object.optString("downurl");
                this.appName = object.optString("appname");
                this.packageName = object.optString("packagename");
                this.deepLink = object.optString("deeplink");
                this.clickType = object.optString("clickType");
                this.adClickType = object.optInt("type");
                this.browser = object.optString("browertype");
                this.downAction = object.optString("downaction");
            }catch (Exception e){
            }
        }
    }

    /***
     *  设置点击轨迹位置信息
     */
    public void setClickXY(float clickDown_x, float clickDown_y,float clickUp_x, float clickUp_y) {
        // Each URL that is present gets its four placeholders replaced by the float's text, e.g. a
        // down x of 12.5 turns __CLICK_DOWN_X__ into 12.5. The fields are overwritten, so a second
        // call finds no placeholders left to fill.
        if (!TextUtils.isEmpty(downUrl)) {
            downUrl = downUrl.replace("__CLICK_DOWN_X__",String.valueOf(clickDown_x)).replace("__CLICK_DOWN_Y__",String.valueOf(clickDown_y)).replace("__CLICK_UP_X__",String.valueOf(clickUp_x)).replace("__CLICK_UP_Y__",String.valueOf(clickUp_y));
        }

        if (!TextUtils.isEmpty(deepLink)) {
            deepLink = deepLink.replace("__CLICK_DOWN_X__",String.valueOf(clickDown_x)).replace("__CLICK_DOWN_Y__",String.valueOf(clickDown_y)).replace("__CLICK_UP_X__",String.valueOf(clickUp_x)).replace("__CLICK_UP_Y__",String.valueOf(clickUp_y));
        }

        if (!TextUtils.isEmpty(clickThrough)) {
            clickThrough = clickThrough.replace("__CLICK_DOWN_X__",String.valueOf(clickDown_x)).replace("__CLICK_DOWN_Y__",String.valueOf(clickDown_y)).replace("__CLICK_UP_X__",String.valueOf(clickUp_x)).replace("__CLICK_UP_Y__",String.valueOf(clickUp_y));
        }
    }

    /**
     *  监播
     */
    public String getClickType(){
        // Per the field's own note, 1 opens the landing page directly and 2 hits click tracking
        // first; an empty or unknown value falls back to 2.
        if(clickType.equals("1")||clickType.equals("2")){
            return clickType;
        }else {
            return "2";
        }
    }

    /**
     *  打开访问类型
     */
    public String getBrowser(){
        // An empty or unknown browser type falls back to "webview".
        if(browser.equals("browser")||browser.equals("webview")){
            return browser;
        }else {
            return "webview";
        }
    }

    public String getAppName() {
        return appName;
    }

    /**
     *  点击类型解析
     */
    public int getAdClickType(){
        // Codes 1 to 3 pass straight through. Otherwise the type is inferred in priority order:
        // deep link, then download URL, then landing URL. Example: type 0 with only downurl set
        // returns 2, and with no URL set the raw value, here 0, is returned.
        if(adClickType==3||adClickType==2||adClickType==1){
            return adClickType;
        }
        if(!TextUtils.isEmpty(deepLink)){
            return 3;
        }else if(!TextUtils.isEmpty(downUrl)){
            return 2;
        }else if(!TextUtils.isEmpty(clickThrough)){
            return 1;
        }else {
            return adClickType;
        }
    }

    /**
     *  下载监播
     */
    public String getDownAction(){
        // An empty or unknown value means "0".
        if(downAction.equals("0")||downAction.equals("1")){
            return downAction;
        }else {
            return "0";
        }
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClickThrough() {
        return clickThrough;
    }
}
