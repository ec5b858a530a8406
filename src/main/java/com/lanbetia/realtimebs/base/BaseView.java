/*
 * Contract every view implements: show and stop loading, and show error text.
 */
package com.lanbetia.realtimebs.base;

/**
 * 基础View类
 */
public interface BaseView {
    void showLoading();
    void stopLoading();
    void showErrorTip(String msg);
}
