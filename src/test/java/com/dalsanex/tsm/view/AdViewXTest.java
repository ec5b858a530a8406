package com.dalsanex.tsm.view;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dalsanex.tsm.R;
import com.dalsanex.tsm.bean.AdBean;
import com.dalsanex.tsm.config.AdShowLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Ad views (issue 7): the position's own ads show in turn, and the view hides when nothing is to show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdViewXTest {

    private static AdBean ad(long id, int seconds) {
        AdBean ad = new AdBean();
        ad.setAdId(id);
        ad.setImgUrl("http://ads.example/" + id + ".png");
        ad.setCarouselTime(seconds);
        return ad;
    }

    @Test
    public void ownAdsShowInTurn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdViewX adView = new AdViewX(activity, null);
        activity.setContentView(adView);
        CecAdView cec = adView.findViewById(R.id.adview_cec);

        adView.showCecAd(Arrays.asList(ad(11, 3), ad(12, 5)), "H_Banner0_Show", "home");
        assertEquals(View.VISIBLE, cec.getVisibility());
        assertEquals(View.GONE, adView.findViewById(R.id.fl_container).getVisibility());
        assertEquals(11, cec.getAdId());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(12, cec.getAdId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(11, cec.getAdId());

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
        AdShowLogic.show("[{\"adPositName\":\"H_Banner0\",\"appadOrderRespList\":[{\"adId\":1,\"showPriorty\":1},"
                + "{\"adId\":2,\"showPriorty\":5},{\"adId\":3,\"showPriorty\":2,\"businessType\":\"meishu\"}]}]", callback);
        AdShowLogic.show("[{\"appadOrderRespList\":[{\"adId\":4,\"showPriorty\":1},"
                + "{\"adId\":5,\"showPriorty\":9,\"businessType\":\"meishu\"}]}]", callback);
        AdShowLogic.show("[{\"appadOrderRespList\":[]}]", callback);
        AdShowLogic.show("not json", callback);
        assertEquals("cec2 cec1 meishu5 nothing nothing ", shown.toString());
    }
}
