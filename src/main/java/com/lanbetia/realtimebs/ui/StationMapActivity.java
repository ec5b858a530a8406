/*
 * Finds stations around the user on a Baidu map. initView sets up the map and a marker-tap
 * handler, then asks the shared LocationClientUtils instance for a fix. Success and failure both
 * lead to showNearby, which centres the map on Apis.latitude and longitude, marks that point and
 * sends queryNearbyBusStationInfo through the one presenter. returnData then adds a marker per
 * station, each carrying its StationBean in a Bundle that the tap handler passes on to
 * StationActivity. The Apis coordinates are static, so a fix stored here is also what
 * StationListMapActivity reads.
 */
package com.lanbetia.realtimebs.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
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
import com.lanbetia.realtimebs.utils.LocationClientUtils;
import com.lanbetia.realtimebs.utils.SettingUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近站点地图: the stations near the current location as markers; a tap on one opens the station.
 */
public class StationMapActivity extends BaseActivity implements RealtConstract.View, LocationClientUtils.LocationOcalback {

    /**
     * Created once in initView and reused by every showNearby call.
     */
    private RealtConstract.Presenter presenter;
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    @Override
    protected int getLayoutId() {
        return R.layout.realtimebus_station_map_activity;
    }

    @Override
    protected void initView() {
        presenter = new RealtimePersenter(this, this);
        mMapView = (MapView) findViewById(R.id.mapView);
        ImageView close = (ImageView) findViewById(R.id.close);
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("附近站点");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extra = marker.getExtraInfo();
                // Only station markers carry extra info. The location marker has none, so a tap on
                // it returns false and the map keeps its own handling of that tap.
                if (extra == null) {
                    return false;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("station", extra.getSerializable("station"));
                startActivity(StationActivity.class, bundle);
                return true;
            }
        });
        // The callback is registered on the same shared instance that onDestroy later stops and
        // clears.
        LocationClientUtils.getLocationIns().startLocation(this);
        LocationClientUtils.getLocationIns().setLocationOcalback(this);
    }

    @Override
    public void getLoactionInfo(String locationJson, BDLocation location) {
        // Stopping at the first fix means one fix per visit, so the map doesn't re-centre or
        // reload as the user moves.
        LocationClientUtils.getLocationIns().stopLocation();
        // Only a fix whose city contains the checked name replaces the stored coordinates.
        // Elsewhere Apis keeps its earlier values, and the nearby search runs around those. A null
        // city is caught before contains is called.
        if (location.getCity() != null && location.getCity().contains("遵义")) {
            Apis.latitude = location.getLatitude();
            Apis.longitude = location.getLongitude();
        }
        showNearby();
    }

    @Override
    public void loactionFail() {
        showToast("定位失败");
        showNearby();
    }

    private void showNearby() {
        LatLng here = new LatLng(Apis.latitude, Apis.longitude);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(here).zoom(16.0f).build()));
        mBaiduMap.addOverlay(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.location)).position(here));
        Map<String, String> map = new HashMap<>();
        map.put("longitude", "" + Apis.longitude);
        map.put("latitude", "" + Apis.latitude);
        // Request code 1001 is passed, but returnData doesn't check it, so any reply to this
        // presenter is drawn as station markers.
        presenter.loadData(map, "加載中...", Apis.queryNearbyBusStationInfo, 1001);
    }

    @Override
    public void returnData(DataBean bean, int requestCode) {
        if (bean == null || TextUtils.isEmpty(bean.getData())) {
            showToast("附近暂无站点");
            return;
        }
        List<StationBean> stations = JsonUitl.stringToList(bean.getData(), StationBean.class);
        for (StationBean station : stations) {
            View view = LayoutInflater.from(this).inflate(R.layout.bus_station_item, null);
            ((TextView) view.findViewById(R.id.name)).setText(station.getStationname());
            double km = SettingUtil.getDistance(station);
            ((TextView) view.findViewById(R.id.jlText)).setText(km < 1 ? (km * 1000) + "m" : km + "km");
            // addOverlay returns an Overlay; the cast holds because MarkerOptions produces a
            // Marker. The Bundle attached next is what onMarkerClick reads back.
            Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(view))
                    .position(new LatLng(station.getLatitude(), station.getLongitude())));
            Bundle extra = new Bundle();
            extra.putSerializable("station", station);
            marker.setExtraInfo(extra);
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
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is a shared instance, so stopping it and dropping the callback keeps
        // a late fix from calling into this finished activity.
        LocationClientUtils.getLocationIns().stopLocation();
        LocationClientUtils.getLocationIns().setLocationOcalback(null);
        mMapView.onDestroy();
    }
}
