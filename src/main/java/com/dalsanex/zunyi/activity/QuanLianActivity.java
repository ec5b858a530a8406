/*
 * Shows the shared configured web page with its native title bar labelled 全联征信.
 */
package com.dalsanex.zunyi.activity;

/**
 * 全联征信：网页指定的征信页面，带原生标题栏
 */
public class QuanLianActivity extends LoadHtmlNoProtogenicTitleActivity {

    @Override
    protected String title() {
        return "全联征信";
    }
}
