/*
 * Replaces IsoDep in Robolectric tests so that a reader's APDUs reach the service the Tag was
 * built with, through the tag service's connect, isPresent and transceive calls. Each instance
 * keeps a connected flag beside its tag. The constructor hook stores the tag that every later call
 * routes through. waitUntil lets a test drive the main looper while answers arrive from other
 * threads.
 */
package com.dalsanex.buscard.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test shadow: IsoDep connects to and sends its APDUs to the tag's own service (the card stand-in),
 * as on a device, instead of Robolectric's preset answers: it is connected only while its card is
 * in the field. Also waits for answers from the local server.
 */
@Implements(IsoDep.class)
public class CardIsoDep extends ShadowIsoDep {
    /**
     * Set once by the constructor hook; every service call uses its service handle.
     */
    private Tag tag;
    /**
     * Set only by a successful connect and cleared by close; isConnected also requires the card to
     * be present.
     */
    private boolean connected;

    @Override
    @Implementation
    protected void __constructor__(Tag tag) {
        this.tag = tag;
    }

    @Implementation
    protected Tag getTag() {
        return tag;
    }

    @Override
    @Implementation
    protected void connect() throws IOException {
        try {
            // Any non-zero status from the service's connect counts as failure, and the connected
            // flag stays false.
            if (tag.getTagService().connect(tag.getServiceHandle(), 3) != 0) {
                throw new IOException("connect failed");
            }
        } catch (RemoteException e) {
            throw new IOException(e);
        }
        connected = true;
    }

    @Override
    @Implementation
    protected boolean isConnected() {
        try {
            // Both checks must hold, so a card taken out of the field reads as disconnected even
            // without close. A remote failure reports false instead of throwing.
            return connected && tag.getTagService().isPresent(tag.getServiceHandle());
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    @Implementation
    protected void close() {
        // Only the local flag is cleared; nothing is sent to the tag service.
        connected = false;
    }

    @Override
    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        try {
            // getResponseOrThrow unwraps the service's result, so a failed exchange surfaces as an
            // exception rather than a null answer.
            return tag.getTagService().transceive(tag.getServiceHandle(), data, false).getResponseOrThrow();
        } catch (RemoteException e) {
            throw new IOException(e);
        }
    }

    /** Runs the main looper until the condition holds (answers of the local server arrive there). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is fifteen seconds of wall-clock time. The condition is checked before each
        // idle, so one that already holds returns at once, and an exception thrown by it
        // propagates to the test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs posted callbacks, such as handler messages that carry server answers;
            // the 20 ms sleep gives background threads time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
