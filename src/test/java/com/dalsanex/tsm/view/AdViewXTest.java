/*
 * Checks the ad logic two ways. First, the ride-code screen loads its banner ads and rotates them
 * over main-looper time. Second, AdShowLogic chooses between the CEC and Meishu callbacks from the
 * highest-priority order in fixed JSON.
 */
package com.dalsanex.tsm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalsanex.tsm.R;
import com.dalsanex.tsm.bean.AdBean;
import com.dalsanex.tsm.config.AdShowLogic;
import com.draledor.buscardhce.PayQrCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Ad views: the position's own ads show in turn, and the view hides when nothing is to show. */
@RunWith(RobolectricTestRunner.class)
public class AdViewXTest {

    /** The ride code screen asks the ad center for its position's orders; its own ads show in turn. */
    @Test
    public void screensOwnAdsShowInTurn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PayQrCodeActivity.class);
        // Resolving proves the activity is declared in the manifest.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        Activity activity = Robolectric.buildActivity(PayQrCodeActivity.class, intent).setup().get();
        // The banner id belongs to the buscard resources; the child ids belong to this module's.
        AdViewX adView = activity.findViewById(com.dalsanex.buscard.R.id.ad_banner);
        CecAdView cec = adView.findViewById(R.id.adview_cec);
        // A negative ad id means nothing has shown yet; the wait is at most 400 rounds of 25 ms.
        for (int i = 0; i < 400 && cec.getAdId() < 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, cec.getVisibility());
        // While CEC ads show, the other container is hidden.
        assertEquals(View.GONE, adView.findViewById(R.id.fl_container).getVisibility());
        assertEquals(401, cec.getAdId());

        // Three seconds of looper time move the rotation to ad 403, and five more bring it back to
        // 401.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(403, cec.getAdId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(401, cec.getAdId());

        // dismissMS hides the CEC view too.
        adView.dismissMS();
        assertEquals(View.GONE, cec.getVisibility());
    }

    @Test
    public void adOrderOfHighestPriorityDecidesWhatShows() {
        final StringBuilder shown = new StringBuilder();
        AdShowLogic.AdShowCallback callback = new AdShowLogic.AdShowCallback() {
            @Override
            public void onCecAdShow(List<AdBean> ads) {
                for (AdBean ad : ads) shown.append("cec").append(ad.getAdId()).append(' ');
            }

            @Override
            public void onMeishuAdShow(AdBean ad) {
                shown.append("meishu").append(ad.getAdId()).append(' ');
            }

            @Override
            public void onNothing() {
                shown.append("nothing ");
            }
        };
        // The highest priority is ad 2 at 5, a CEC order. So all CEC ads show in falling priority,
        // 2 then 1, and the Meishu ad 3 is left out.
        AdShowLogic.show("[{\"adPositName\":\"H_Banner0\",\"appadOrderRespList\":[{\"adId\":1,\"showPriorty\":1},"
                + "{\"adId\":2,\"showPriorty\":5},{\"adId\":3,\"showPriorty\":2,\"businessType\":\"meishu\"}]}]", callback);
        // Here the Meishu ad 5 at priority 9 wins, so only it shows.
        AdShowLogic.show("[{\"appadOrderRespList\":[{\"adId\":4,\"showPriorty\":1},"
                + "{\"adId\":5,\"showPriorty\":9,\"businessType\":\"meishu\"}]}]", callback);
        // An empty list and text that isn't JSON both end in onNothing.
        AdShowLogic.show("[{\"appadOrderRespList\":[]}]", callback);
        AdShowLogic.show("not json", callback);
        assertEquals("cec2 cec1 meishu5 nothing nothing ", shown.toString());
    }
}
