/*
 * Plain data holder for a download-style ad's text, score and icon.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress.bean;

public class FFNativeDownload {
    public String desc;
    public int appscore;
    public String title;
    public String icon;
    public String buttonText;
}
