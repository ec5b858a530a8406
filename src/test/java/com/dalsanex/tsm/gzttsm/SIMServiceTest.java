/*
 * Checks that SIMService is declared in the manifest and that starting it publishes its instance.
 * It then checks that init and sendAPDU talk to the simulated secure element, until destroy clears
 * the instance.
 */
package com.dalsanex.tsm.gzttsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The SIM service starts from its manifest entry and runs card commands on the secure element. */
@RunWith(RobolectricTestRunner.class)
public class SIMServiceTest {

    @Test
    public void startedServiceOpensTheSimAndRunsCommands() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SIMService.class);
        // Resolving proves a manifest entry exists, not only the class.
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        ServiceController<SIMService> controller = Robolectric.buildService(SIMService.class, intent).create().startCommand(0, 1);
        SIMService service = SIMService.getInstance();
        // getInstance returns the very object the controller created.
        assertSame(controller.get(), service);
        assertEquals(0, service.init());
        String fci = service.sendAPDU("00A4040009A00000015143525300");
        // The select answer doubles as the failure message.
        assertTrue(fci, fci.toUpperCase().startsWith("6F") && fci.endsWith("9000"));
        assertTrue(service.sendAPDU("80F24000024F00").endsWith("9000"));
        // The expected answer to this short command is exactly FFF0, with nothing appended.
        assertEquals("FFF0", service.sendAPDU("00B0"));
        // an applet the card doesn't hold can't be selected
        assertNull(service.sendAPDU("00A4040005A000000999"));
        controller.destroy();
        assertNull(SIMService.getInstance());
    }
}
