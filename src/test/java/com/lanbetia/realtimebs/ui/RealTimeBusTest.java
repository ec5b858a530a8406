/*
 * Exercises the bus app's screens through Robolectric: each test builds an activity, gives it a
 * phone position with locateAt, and waits in settle() until OkGo's OkHttp dispatcher has no
 * requests left, so that the assertions see the answered and handled responses. The position is
 * set on LocationClient as a whole rather than on one activity, so tearDown puts it back after
 * every test. Clicks on list rows only record the intent of the next screen, which the test then
 * builds itself from that intent. One test registers a handler on LocalServer that records each
 * request's direction before passing the request to RealTimeBusService.
 */
package com.lanbetia.realtimebs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.dalsanex.localserver.LocalServer;
import com.dalsanex.localserver.RealTimeBusService;
import com.lanbetia.realtimebs.R;
import com.lanbetia.realtimebs.bean.CommonlyBean;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Real-time buses: search, a line's stations and buses, favourites, nearby stations. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeBusTest {

    @After
    public void tearDown() {
        // Puts the phone back at this point after each test, so a test that moved it with locateAt
        // does not leave the next test somewhere else.
        locateAt(27.694643, 106.927126);
    }

    /** The phone's position, in the city. */
    static void locateAt(double latitude, double longitude) {
        BDLocation fix = new BDLocation();
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setCity("遵义市");
        LocationClient.setLocation(fix);
    }

    /** Line 5 in its first direction, as a search or a favourite hands it on. */
    static CommonlyBean line5() {
        CommonlyBean bus = new CommonlyBean();
        bus.setLineid("L005");
        bus.setLinename("5路");
        bus.setStart("南门关");
        bus.setEnd("碧云路");
        // Direction 1 runs from start to end, which is why the map test expects "南门关→碧云路" and a
        // first request with direction "1".
        bus.setDirection(1);
        return bus;
    }

    /** Runs the main thread until every request has been answered and handled. */
    public static void settle() {
        // At most 1200 rounds with a 50 ms pause each, so about a minute passes before the test
        // fails.
        for (int i = 0; i < 1200; i++) {
            // Running the main looper delivers finished responses to their callbacks, and those
            // callbacks may start new requests.
            shadowOf(Looper.getMainLooper()).idle();
            okhttp3.Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                // Idling once more and checking again catches a callback that queued a follow-up
                // request; the method returns only if the dispatcher is still empty after that.
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                    return;
                }
            }
            try {
                // The pause gives OkHttp's own threads time to finish the calls they are running.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("requests still running");
    }

    @Test
    public void searchALineOpenItAndSeeItsStationsAndBuses() {
        SearchAcitity search = Robolectric.buildActivity(SearchAcitity.class).setup().get();
        EditText input = search.findViewById(R.id.input);
        input.setText("1路");
        // The search is started by the keyboard's search action, not by a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView lines = search.findViewById(R.id.recyclerview);
        assertEquals(2, lines.getAdapter().getItemCount());
        // Measuring and laying out the list makes it create view holders; without this,
        // findViewHolderForAdapterPosition finds no holder for position 0.
        lines.measure(0, 0);
        lines.layout(0, 0, 480, 800);
        lines.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric only records the started intent, so the next screen is built from it by
        // hand.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(BusLineActivity.class.getName(), opened.getComponent().getClassName());

        BusLineActivity line = Robolectric.buildActivity(BusLineActivity.class, opened).setup().get();
        settle();
        assertEquals("1路", ((TextView) line.findViewById(R.id.title_text)).getText().toString());
        RecyclerView stations = line.findViewById(R.id.recyclerview);
        assertEquals(7, stations.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, line.layout_2.getVisibility());
        String first = line.oneLine.getText().toString();
        assertTrue(first, first.endsWith("站"));
    }

    @Test
    public void aFavouriteIsSavedAndListed() {
        CommonlyBean bus = line5();
        // The line reaches the screen under the "bus" extra, as a search result row passes it on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusLineActivity.class).putExtra("bus", bus);
        BusLineActivity line = Robolectric.buildActivity(BusLineActivity.class, intent).setup().get();
        settle();
        line.findViewById(R.id.CollectionLayout).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // The favourites screen is set up only after the click, so its list must already hold the
        // line saved just above.
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("遵义公园", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void nearbyStationsAreThoseNearTheGivenLocation() {
        // This point is nearer the stations than the one tearDown restores; the test expects 4
        // nearby stations, with "南门关" first.
        locateAt(27.6961, 106.9181);
        RealTimeHomeActivity home = Robolectric.buildActivity(RealTimeHomeActivity.class).setup().get();
        settle();
        RecyclerView nearby = home.findViewById(R.id.brecycler);
        assertEquals(4, nearby.getAdapter().getItemCount());
        nearby.measure(0, 0);
        nearby.layout(0, 0, 480, 800);
        View first = nearby.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("南门关", ((TextView) first.findViewById(R.id.homeStationname)).getText().toString());
    }

    @Test
    public void aStationLookedAtShowsOnTheHomeOnReturn() {
        locateAt(27.6961, 106.9181);
        ActivityController<RealTimeHomeActivity> controller = Robolectric.buildActivity(RealTimeHomeActivity.class).setup();
        RealTimeHomeActivity home = controller.get();
        settle();
        // Before any station has been opened, the home screen hides this block.
        assertEquals(View.GONE, home.findViewById(R.id.layout1).getVisibility());
        RecyclerView nearby = home.findViewById(R.id.brecycler);
        nearby.measure(0, 0);
        nearby.layout(0, 0, 480, 800);
        nearby.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The station screen is built from the intent the click produced and set up, so that it
        // runs before the home screen comes back.
        Robolectric.buildActivity(StationActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        settle();

        // This stop-and-return cycle brings the home screen back, and only after it does the block
        // show the station just opened.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout1).getVisibility());
        assertEquals("南门关", home.stationname.getText().toString());
    }

    @Test
    public void aLinesMapTurnsRoundWithItsHeaderAndItsBuses() throws Exception {
        // A thread-safe list, because the handler adds to it while the test thread reads it.
        List<String> asked = new CopyOnWriteArrayList<>();
        RealTimeBusService server = new RealTimeBusService();
        LocalServer.start().register("/zunYiOnTimeBus/position/fetchBusPosition", exchange -> {
            // The body is read once into bytes; reading the params uses up a stream, so the stream
            // is set again before the service handles the request, or the service would get an
            // empty body.
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.setStreams(new ByteArrayInputStream(body), null);
            asked.add(LocalServer.params(exchange).get("direction"));
            exchange.setStreams(new ByteArrayInputStream(body), null);
            server.handle(exchange);
        });
        CommonlyBean bus = line5();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusListMapActivity.class).putExtra("common", bus);
        BusListMapActivity map = Robolectric.buildActivity(BusListMapActivity.class, intent).setup().get();
        settle();
        TextView header = map.findViewById(R.id.startEnd);
        assertEquals("南门关→碧云路", header.getText().toString());
        // One request so far, for direction 1.
        assertEquals("[1]", asked.toString());

        // The swap button reverses the header and asks again with direction 2; a second press
        // brings the header back.
        map.findViewById(R.id.swiftBut).performClick();
        settle();
        assertEquals("碧云路→南门关", header.getText().toString());
        assertEquals("[1, 2]", asked.toString());
        map.findViewById(R.id.swiftBut).performClick();
        settle();
        assertEquals("南门关→碧云路", header.getText().toString());
    }

    @Test
    public void aMapOpenedWithoutALineClosesQuietly() {
        // Without a "common" extra, the screen is expected to finish on its own.
        BusListMapActivity map = Robolectric.buildActivity(BusListMapActivity.class).create().destroy().get();
        assertTrue(map.isFinishing());
    }
}
