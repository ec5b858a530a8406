/*
 * String names for the two ways to open a link: "browser" and "webview".
 */
package com.dordevel.ffadsdk.Common.Constants;

public class FFBrowserType {
    public static final String Browser = "browser";
    public static final String WebView = "webview";
}
