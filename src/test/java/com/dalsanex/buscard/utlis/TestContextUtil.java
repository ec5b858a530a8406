package com.dalsanex.buscard.utlis;

import com.dalsanex.localserver.LocalServer;

/**
 * The app as the tests run it (robolectric.properties): the local server starts before the app's own
 * start, so the HTTP clients that InitHelper builds there trust the server's certificates.
 */
public class TestContextUtil extends ContextUtil {
    @Override
    public void onCreate() {
        LocalServer.start();
        super.onCreate();
    }
}
