/*
 * Application used in tests that starts the local server and makes the printer service bindable
 * before the normal app start runs.
 */
package com.dalsanex.buscard.utlis;

import android.content.Intent;

import com.dalsanex.localserver.LocalServer;
import com.gprinter.service.GpPrintService;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the tests run it (robolectric.properties): the local server starts before the app's own
 * start, so the HTTP clients that InitHelper builds there trust the server's certificates; and the
 * receipt printer's service (declared in the manifest) is created and bound as the system would.
 */
public class TestContextUtil extends ContextUtil {
    @Override
    public void onCreate() {
        // Must come before super.onCreate, since the app's start builds its HTTP clients there.
        LocalServer.start();
        Intent printer = new Intent(this, GpPrintService.class);
        // Registers the binder of a Robolectric-created printer service, so a later bindService
        // with this intent connects to it.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(printer, printer.getComponent(),
                Robolectric.setupService(GpPrintService.class).onBind(printer));
        super.onCreate();
    }
}
