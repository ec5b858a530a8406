/*
 * Contract for sending one HTTP request whose parsed outcome is reported to an OkgoCallback
 * together with the caller's resultCode.
 */
package com.lanbetia.realtimebs.network;

import com.lanbetia.realtimebs.utils.OkgoCallback;

import java.util.Map;

public interface GetData {
    void sendHttp(Map<String, String> params, String url, OkgoCallback callback, HttpType type, int resultCode);
}
