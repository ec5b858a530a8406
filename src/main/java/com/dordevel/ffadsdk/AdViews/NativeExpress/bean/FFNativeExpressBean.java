/*
 * Mutable holder for the parts of a native express ad: tag text, title, style, image list,
 * download details, colours and a child view. Every field starts null and changes only through its
 * setter. Each getter returns the stored reference itself, so callers share the same list, array
 * or view. The InMobi adapter fills only the tag text and the child view.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress.bean;

import android.view.View;

import java.util.ArrayList;

public class FFNativeExpressBean {

    private String iconText;
    private String title;
    private String adStyle;
    private ArrayList<String> imgList;
    private FFNativeDownload download;
    private String[] colors;

    public String[] getColors() {
        return colors;
    }

    public void setColors(String[] colors) {
        this.colors = colors;
    }

    /**
     * In the InMobi adapter this holds the container that render later fills.
     */
    private View childView;

    public FFNativeDownload getDownload() {
        return download;
    }

    public void setDownload(FFNativeDownload download) {
        this.download = download;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public String getIconText() {
        return iconText;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public String getTitle() {
        return title;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    public View getChildView() {
        return childView;
    }
}
