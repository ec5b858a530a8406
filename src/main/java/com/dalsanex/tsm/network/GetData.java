/*
 * Declares the request methods a network layer offers; each reports its outcome through an
 * OkgoCallback tagged with the caller's int code.
 */
package com.dalsanex.tsm.network;

import com.lzy.okgo.model.HttpHeaders;

import java.util.Map;

/**
 * 网络获取数据的接口
 */
public interface GetData {

    /**
     * 请求 url,method，数据，
     * @param requstStr  请求数据
     * @param url  请求url
     */

    void sendHttp(String requstStr,String url, OkgoCallback callback, HttpType httpType, int code);
    void sendHttp(Map<String, String> params,String url, OkgoCallback callback,HttpType httpType,int code);
    /**
     * Same as the map form, plus request headers.
     */
    void sendHttp(Map<String, String> params,String url, OkgoCallback callback,HttpType httpType,int code,HttpHeaders headers);
}
