/*
 * Callback pair that receives a request's response body or its error text.
 */
package com.dalsanex.tsm.http;

public interface HttpInterface {

    void onSuccess(String body);

    void onError(String error);

}
