/*
 * Calls a bus-card screen must answer: show and hide a loading state with a message, and show a
 * short message.
 */
package com.lannenex.buscard.base;

/**
 * 公交卡充值界面的公共接口
 */
public interface BusCardBaseView {
    void showLoading(String msg);

    void stopLoading();

    void toast(String msg);
}
