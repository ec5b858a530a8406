/*
 * Runs the TSM client against the local server. TSMApis builds each request and hands it to the
 * listener, which posts it to the pass-through endpoint and returns the server's reply for TSMApis
 * to parse. The card service must be started first so that the secure element is open. The app
 * list read by appInfoGet changes with the download and delete calls made between reads.
 */
package com.dalsanex.tsm.func;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dalsanex.tsm.object.AppInfo;
import com.dalsanex.zunyi.cpf.service.CardService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** TSM: requests are built, sent through the pass-through, answered by the TSM server and parsed. */
@RunWith(RobolectricTestRunner.class)
public class TSMApisTest {
    /**
     * Endpoint the listener posts every TSM message to.
     */
    private static final String PASS_THROUGH = "https://www.service.example:65067/appserver/user/pass_through";

    @Test
    public void tsmRequestsAreAnsweredAndParsed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<CardService> card = Robolectric.buildService(CardService.class).create().startCommand(0, 1);

        TSMApis tsm = new TSMApis(app);
        tsm.setListener(new TSMApis.onDelegateSend() {
            @Override
            public String onReceiveData(String message) {
                try {
                    // A synchronous OkGo call: the message travels wrapped as PassThrough in a
                    // JSON body, and the reply's field of the same name is returned.
                    String reply = OkGo.<String>post(PASS_THROUGH).upJson(new JSONObject().put("PassThrough", message).toString())
                            .converter(new StringConvert()).adapt().execute().body();
                    return new JSONObject(reply).optString("PassThrough", null);
                } catch (Exception e) {
                    // Any failure yields null, which TSMApis then receives as the reply.
                    return null;
                }
            }

            @Override
            public void onReceiveDataProgress(int index, int total) {
            }
        });

        String seid = tsm.getSEID();
        // The error description serves as the failure message if no SEID came back.
        assertNotNull(tsm.getErrorDesc(), seid);
        assertEquals(16, seid.length());
        assertEquals("47905168", seid.substring(0, 8));

        AppInfo apps = tsm.getApplist("1", "10", "01", "13800000000");
        assertEquals(2, apps.getApps().size());
        assertEquals("A000000333010101", apps.getApps().get(0).getCardAppIndex());

        // A matching check returns the card number; a wrong third argument yields null and sets
        // the error description.
        assertEquals("6217000010001234567", tsm.userAuth("6217000010001234567", "2712", "123"));
        assertNull(tsm.userAuth("6217000010001234567", "2712", "999"));
        assertEquals("卡信息验证失败", tsm.getErrorDesc());

        assertEquals(0, tsm.appInfoGet().getAppAndSeApps().size());
        assertEquals(0, tsm.downloadAppSE("A000000632010105"));
        assertEquals("A000000632010105", tsm.appInfoGet().getAppAndSeApps().get(0).getAppCard().getAID());
        // A second download of the same AID still returns 0 but leaves the response code A1.
        assertEquals(0, tsm.downloadAppSE("A000000632010105"));
        assertEquals("A1", tsm.getResponseCode());
        // Deleting empties the list again.
        assertEquals(0, tsm.deleteAppSE("A000000632010105"));
        assertEquals(0, tsm.appInfoGet().getAppAndSeApps().size());

        card.destroy();
    }
}
