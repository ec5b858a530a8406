/*
 * Maps status 500, 404 and 400 to Chinese messages, anything else to a generic one.
 */
package com.dalsanex.tsm.network;

/**
 * http请求通用的错误信息
 */
public class NethttpCode {
    public static String getErrorMsg(int code){
        return code==500?"服务器内部错误":code==404?"没找到连接的服务器":code==400?"没找到连接的服务器":code==400?"没找到连接的服务器":"连接失败";
     }
}
