/*
 * Receives either a request's failure or its finished typed result.
 */
package com.dordevel.ffadsdk.Common.network.callback;

public interface HttpCallbackModelListener<T> {

    public void onError(Exception exception);

    public void onFinish(T t);
}
