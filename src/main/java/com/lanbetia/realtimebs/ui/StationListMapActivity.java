/*
 * Shows one station's stops on a Baidu map. The station from the "bean" extra sets the title and
 * the map centre, and a marker shows the point held in Apis.latitude and longitude. A
 * queryBusStationInfo request by station name returns the stops to returnData, which draws one
 * labelled marker per stop. RealtimePersenter answers through the RealtConstract.View methods.
 * MapView has to receive the activity's resume, pause and destroy calls, and the lifecycle
 * overrides forward them.
 */
package com.lanbetia.realtimebs.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanbetia.realtimebs.R;
import com.lanbetia.realtimebs.api.Apis;
import com.lanbetia.realtimebs.base.BaseActivity;
import com.lanbetia.realtimebs.bean.DataBean;
import com.lanbetia.realtimebs.bean.StationBean;
import com.lanbetia.realtimebs.constract.RealtConstract;
import com.lanbetia.realtimebs.persenter.RealtimePersenter;
import com.lanbetia.realtimebs.utils.JsonUitl;
import com.lanbetia.realtimebs.utils.SettingUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 站点地图: the stops of one station (the "bean" extra), in each direction, and the user's place.
 */
public class StationListMapActivity extends BaseActivity implements RealtConstract.View {

    private MapView mMapView;
    private BaiduMap mBaiduMap;

    @Override
    protected int getLayoutId() {
        return R.layout.realtimebus_station_map_activity;
    }

    @Override
    protected void initView() {
        StationBean station = (StationBean) getIntent().getSerializableExtra("bean");
        // Without the extra the screen closes before mMapView is assigned, which is why the
        // lifecycle methods below check it for null.
        if (station == null) {
            finish();
            return;
        }
        mMapView = (MapView) findViewById(R.id.mapView);
        ImageView close = (ImageView) findViewById(R.id.close);
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(station.getStationname());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng(station.getLatitude(), station.getLongitude())).zoom(17.0f).build()));
        // This marker uses whatever Apis.latitude and longitude hold now, such as the last fix
        // that StationMapActivity stored; this screen takes no fix of its own.
        mBaiduMap.addOverlay(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.location))
                .position(new LatLng(Apis.latitude, Apis.longitude)));
        Map<String, String> map = new HashMap<>();
        map.put("stationName", station.getStationname());
        // Request code 1001 is sent, but returnData never checks it, so any reply drawn here is
        // treated as the stop list.
        new RealtimePersenter(this, this).loadData(map, "搜索中...", Apis.queryBusStationInfo, 1001);
    }

    @Override
    public void returnData(DataBean bean, int requestCode) {
        // A null reply or empty data ends here with a toast, and the map keeps only the location
        // marker.
        if (bean == null || TextUtils.isEmpty(bean.getData())) {
            showToast("没有找到数据");
            return;
        }
        List<StationBean> stops = JsonUitl.stringToList(bean.getData(), StationBean.class);
        for (StationBean stop : stops) {
            // Each stop's label is built as an ordinary view and turned into a marker bitmap by
            // fromView, so its texts have to be set before that call; later changes to the view
            // never reach the marker.
            View view = LayoutInflater.from(this).inflate(R.layout.bus_station_item, null);
            ((TextView) view.findViewById(R.id.name)).setText(stop.getStationname());
            double km = SettingUtil.getDistance(stop);
            ((TextView) view.findViewById(R.id.jlText)).setText(km < 1 ? (km * 1000) + "m" : km + "km");
            mBaiduMap.addOverlay(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view))
                    .position(new LatLng(stop.getLatitude(), stop.getLongitude())));
        }
    }

    @Override
    public void showErrorTip(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }
}
