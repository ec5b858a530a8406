/*
 * Shows the shared configured web page with its native title bar labelled 公交查询.
 */
package com.dalsanex.zunyi.activity;

/**
 * 公交查询：网页指定的查询页面，带原生标题栏
 */
public class QueryBusActivity extends LoadHtmlNoProtogenicTitleActivity {

    @Override
    protected String title() {
        return "公交查询";
    }
}
