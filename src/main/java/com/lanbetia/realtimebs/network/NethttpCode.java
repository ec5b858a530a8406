/*
 * Maps the HTTP status of a failed request to a Chinese message for the user, with a generic
 * connection-failure text as the default.
 */
package com.lanbetia.realtimebs.network;

public class NethttpCode {

    public static String getErrorMsg(int statusCode){
        String errorMsg = "连接失败";
        // Example: 500 gives the server-error text, 404 and 400 give the same not-found text, and
        // 401 or -1 keep the default.
        if (statusCode == 500){
            errorMsg = "服务器内部错误";
        }else if (statusCode == 404){
            errorMsg = "没找到连接的服务器";
        }else if (statusCode == 400){
            errorMsg = "没找到连接的服务器";
        }else if (statusCode == 400){
            errorMsg = "没找到连接的服务器";
        }
        return errorMsg;
    }
}
