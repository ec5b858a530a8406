/*
 * The two request methods sendHttp understands, and anything that is not POST is sent as a GET.
 */
package com.lanbetia.realtimebs.network;

public enum  HttpType {
    POST,
    GET;
}
