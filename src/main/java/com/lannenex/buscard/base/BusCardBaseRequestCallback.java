/*
 * Result callback for requests: success receives the results, error a message string.
 */
package com.lannenex.buscard.base;

/**
 * 网络请求结果回调
 */
public interface BusCardBaseRequestCallback<T> {
    void success(T results);

    void error(String error);
}
