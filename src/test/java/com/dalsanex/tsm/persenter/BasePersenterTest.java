/*
 * Sends an ad-order request through BasePersenter to the local server and waits on the main looper
 * for the view callback. It then feeds the answer's data to AdShowLogic. The anonymous view
 * records a success in the first slot and an error in the second, each prefixed with the request
 * code.
 */
package com.dalsanex.tsm.persenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsanex.tsm.bean.AdBean;
import com.dalsanex.tsm.config.AdShowLogic;
import com.dalsanex.tsm.constract.RealtConstract;
import com.dalsanex.tsm.model.RequestBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Network layer: a request goes out through the presenter and OkGo, the server answers, the view gets it. */
@RunWith(RobolectricTestRunner.class)
public class BasePersenterTest {
    /**
     * Endpoint the presenter posts to.
     */
    private static final String URL = "https://gw.adcenter.example/ApplicationCenterService/appAdOrder/getAppAdOrdersByNames";

    @Test
    public void adOrdersAreFetchedAndShown() throws Exception {
        // Index 0 holds a success as code:body, and index 1 an error as code:message.
        final String[] result = new String[2];
        BasePersenter presenter = new BasePersenter(new RealtConstract.View() {
            @Override
            public void returnData(String r, int code) {
                result[0] = code + ":" + r;
            }

            @Override
            public void LoadError(String s, int code) {
                result[1] = code + ":" + s;
            }
        }, RuntimeEnvironment.getApplication());
        // RequestBean builds the POST body from the service path and the parameters.
        String body = RequestBean.getPostString(RuntimeEnvironment.getApplication(),
                "/ApplicationCenterService/appAdOrder/getAppAdOrdersByNames", RequestBean.params("u1", "H_Banner0"));
        // The request code 1005 comes back unchanged in the callback.
        presenter.loadData(body, "", URL, 1005);
        // Up to 1200 rounds of 25 ms, about 30 s, idling the main looper where the callback is
        // delivered.
        for (int i = 0; i < 1200 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An error text, if any, becomes the failure message.
        assertNotNull(result[1], result[0]);
        // Five characters is exactly the 1005: prefix, so the rest parses as the server's JSON.
        assertEquals("1005:", result[0].substring(0, 5));
        JSONObject reply = new JSONObject(result[0].substring(5));
        assertEquals("0", reply.getString("code"));
        final List<Long> shown = new ArrayList<>();
        AdShowLogic.show(reply.getString("data"), new AdShowLogic.AdShowCallback() {
            @Override
            public void onCecAdShow(List<AdBean> ads) {
                for (AdBean ad : ads) shown.add(ad.getAdId());
            }

            @Override
            public void onMeishuAdShow(AdBean ad) {
            }

            @Override
            public void onNothing() {
            }
        });
        // Both ads reach the CEC callback, in this order.
        assertEquals("[101, 102]", shown.toString());
    }
}
