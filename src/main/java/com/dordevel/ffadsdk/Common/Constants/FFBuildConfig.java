/*
 * Build flags and builders for server endpoint URLs. Some builders choose https or http from
 * isUseHttps, while others always return fixed https strings.
 */
package com.dordevel.ffadsdk.Common.Constants;

public final class FFBuildConfig {

    public static final boolean isDebug = false;//是否是开发版
    public static final boolean isUseHttps = true;

    public final static  String sdkver = "and3.3.1";
    /**
     * Starts empty, so BaseUrl has no platform parameter until setSupportPlatform is called. Each
     * call replaces the previous value.
     */
    private static String supportPlatform = "";
    public static void setSupportPlatform(String platforms) {
        // platforms is appended as given, without encoding. For example, "1,2" makes BaseUrl end
        // with "?sdkver=and3.3.1&deliverysdks=1,2".
        supportPlatform = "&deliverysdks=" + platforms;
    }

    //开屏  信息流 横幅
    public static String BaseUrl() {
        // The query string is built on every call, so a later setSupportPlatform is reflected in
        // the next call.
        return (isUseHttps ? "https://ads.adhost.example" : "http://ads.adhost.example") + "/r?sdkver=" + sdkver + supportPlatform;
    }

    //默认事件上传
    public static String RegBaseUrl() {
        return "https://logs.deliver.example/LogReceiver/ffsavelog";
    }


    //信息流获取入口
    public static String informationUrl() {
        return (isUseHttps ? "https://news.adhost.example" : "http://news.adhost.example") + "/preNews";
    }

    //视频素材上传接口
    public static String reportMaterial() {
        return "https://ads.adhost.example/call";
    }

    //频道栏获取入口
    public static String informationChannelUrl() {
        return (isUseHttps ? "https://news.adhost.example" : "http://news.adhost.example") + "/preNewsChannel";
    }

    //信息流回传
    public static String informationCallbackUrl() {
        return (isUseHttps ? "https://ads.adhost.example" : "http://ads.adhost.example") + "/news/req";
    }

    public static String registerUrl() {
        return "https://sdk.adhost.example/api/user/register";
    }

    public static String reporErrorLog() {
        return "https://ads.adhost.example/errmsg";
    }
}
