/*
 * Selects between the POST and GET paths of the map-based sendHttp.
 */
package com.dalsanex.tsm.network;

public enum HttpType {
	POST,
	GET
}
