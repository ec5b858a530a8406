/*
 * Receives a request's outcome along with the int code the caller passed.
 */
package com.dalsanex.tsm.network;

import com.lzy.okgo.model.Response;

public  interface OkgoCallback {
   void onSuccess(String response,int requestCode);
   void onFail(Response<String> response,int requestCode);
}
