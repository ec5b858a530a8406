// Stand-in for the Baidu mobads ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.baidu.mobads;

public class AdSettings {
    private static boolean supportHttps;

    public static void setSupportHttps(boolean support) {
        supportHttps = support;
    }
}
