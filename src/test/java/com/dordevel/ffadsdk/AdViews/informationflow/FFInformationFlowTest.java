/*
 * Checks the news feed's loading. Channels load through a static call and a channel's news through
 * an FFInformationApi whose listener records items and events. Every wait uses AdWait.until, with
 * the events so far as the failure message. An item marked "ad" is turned into an ad container
 * whose content arrives later through a native-ad listener.
 */
package com.dordevel.ffadsdk.AdViews.informationflow;


import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.FFAdInitConfig;
import com.dordevel.ffadsdk.FFCore.AdWait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FFInformationFlowTest {
    private final List<String> events = new ArrayList<>();
    private final List<InformationFlowData> items = new ArrayList<>();
    private FFInformationApi api;

    @Before
    public void setUp() {
        // Three hosts are set here, one more than the splash tests use.
        AdWait.server("ads.adhost.example", "sdk.adhost.example", "news.adhost.example");
        FFAdInitConfig.init(RuntimeEnvironment.getApplication(), "ffapp01");
        // Items are appended before "loaded" is recorded, so a non-empty event list means the
        // items are already in place.
        api = new FFInformationApi(RuntimeEnvironment.getApplication(), "ffapp01", new InformationFlowListener() {
            public void onInformationFlowLoaded(List<InformationFlowData> list) { items.addAll(list); events.add("loaded"); }
            public void onNoInformation() { events.add("none"); }
            public void onInformationFlowError(int errCode) { events.add("error " + errCode); }
        });
    }

    @Test
    public void channelsAndTheirNewsAreListedWithTheirAd() {
        final List<InformationChannelData> channels = new ArrayList<>();
        FFInformationApi.loadInformationChannels(RuntimeEnvironment.getApplication(), "ffapp01", new InformationChannelListener() {
            public void onInformationChannelLoaded(List<InformationChannelData> list) { channels.addAll(list); }
            public void onInformationChannelError(int errCode) { events.add("channel error " + errCode); }
        });
        // The wait also ends on a channel error, so a failure shows in the message instead of
        // running out the timeout.
        AdWait.until(() -> !channels.isEmpty() || !events.isEmpty(), events::toString);
        assertEquals("头条", channels.get(0).cname);

        api.loadInformationFlow(channels.get(0).cid, "ffapp01", FFInformationApi.Action.DEFAULT);
        AdWait.until(() -> !events.isEmpty(), events::toString);
        // The first channel yields six items; the fourth, index 3, is the ad.
        assertEquals(6, items.size());
        assertEquals("新闻 SYLB10 0", items.get(0).title);
        InformationFlowData ad = items.get(3);
        assertEquals("ad", ad.view);

        final List<FFNativeInfo> adInfo = new ArrayList<>();
        // getAdContainer returns its container right away; the ad's own data comes later through
        // the listener.
        assertNotNull(api.getAdContainer(ad, new FFNativeLoadListener() {
            public void onNativeAdReceived(ArrayList<FFNativeInfo> datas) { adInfo.addAll(datas); }
            public void onDownloadStatusChange(int state) { }
            public void onNativeAdReceiveFailed(String errMsg) { events.add("ad failed " + errMsg); }
        }));
        // "loaded" is already in events, so size above 1 means an ad failure was added.
        AdWait.until(() -> !adInfo.isEmpty() || events.size() > 1, events::toString);
        assertEquals("https://ads.adhost.example/img/flowad01.png", adInfo.get(0).getkAdImageUrl());
    }

    @Test
    public void aChannelWithoutNewsHasNone() {
        // A channel id that matches nothing reaches onNoInformation rather than the error
        // callback.
        api.loadInformationFlow("NOSUCH", "ffapp01", FFInformationApi.Action.DEFAULT);
        AdWait.until(() -> !events.isEmpty());
        assertEquals("none", events.get(0));
    }
}
