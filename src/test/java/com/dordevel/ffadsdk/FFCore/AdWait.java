/*
 * A test helper for Robolectric tests whose results arrive from network calls. server() makes one
 * slow first request to each host before a test runs. until() keeps running queued main-thread
 * work and polling a condition until it holds or 20 seconds pass.
 */
package com.dordevel.ffadsdk.FFCore;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/** Runs the main looper until the SDK's background requests have answered. */
public final class AdWait {
    /**
     * Starts the local server and makes one slow first request to each host, so that the proxy has
     * its certificate before the SDK's own requests, which time out sooner.
     */
    public static void server(String... hosts) {
        // Each host gets a plain HTTPS request to its root with 60-second timeouts, one host after
        // another.
        for (String host : hosts) {
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("https://" + host + "/").openConnection();
                c.setConnectTimeout(60000);
                c.setReadTimeout(60000);
                c.getResponseCode();
                c.disconnect();
            } catch (java.io.IOException e) {
                // the answer does not matter
            }
        }
    }

    public static void until(BooleanSupplier done) {
        until(done, () -> "timed out");
    }

    /**
     * Idling comes before each check, so callbacks posted to the main looper have run by the time
     * the condition is read. The loop only stops early through a true condition; otherwise fail()
     * reports the state message, which is built only at that point.
     */
    public static void until(BooleanSupplier done, java.util.function.Supplier<String> state) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail(state.get());
    }
}
