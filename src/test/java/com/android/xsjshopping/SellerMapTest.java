/*
 * Robolectric test that opens the seller map, recentres it on a fixed point, then checks the
 * marker count and the list's names in order. RealTimeBusTest.settle is called after each step
 * that starts work, before anything is read.
 */
package com.android.xsjshopping;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lanbetia.realtimebs.ui.RealTimeBusTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The seller map: moving the map lists the sellers near its centre, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class SellerMapTest {

    @Test
    public void theMapListsTheSellersNearIt() {
        SellerMapActivity activity = Robolectric.buildActivity(SellerMapActivity.class).setup().get();
        RealTimeBusTest.settle();
        BaiduMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(27.694643, 106.927126)));
        RealTimeBusTest.settle();

        // The map and the list hold different counts here: four markers but two rows.
        assertEquals(4, map.getMarkers().size());
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates no view holders until it is laid out, so without measure and
        // layout the lookups below would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("遵义公园便利店", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("丁字口面馆", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString());
    }
}
