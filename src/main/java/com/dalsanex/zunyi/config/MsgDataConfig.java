/*
 * Holds a DES key string and two keys for manual city and location settings.
 */
package com.dalsanex.zunyi.config;

public class MsgDataConfig {
    public static String SECRET_KEY = "YOUR_DES_SECRET_KEY";//进行des加密的密钥
    public static String MANUALSETUPCITY = "manualsetupcity";//手动设置主城市
    public static String MANUALSETUPLOACTION = "manualSetupLoaction";//手动设置去定位

}
