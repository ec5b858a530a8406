package com.torsazo.icoverairload.util;

/**
 * 圈存服务器应答(XML)解析后的内容
 */
public class ServerResponseBean {
}
