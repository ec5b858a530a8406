/*
 * Shows one bus line on a map: it draws the stop the user picked and marks the buses heading
 * toward it with their distance and arrival text. Each load runs in a fixed order. setTiming
 * requests the stations (code 1001) and getlatelyStation rebuilds the per-station list and places
 * the stop marker. showLineMarker then calls seachBus, which requests bus positions (code 1002).
 * setBusStation attaches each bus to a station in that list, and getLately turns those attachments
 * into markers. The shared state is the station list, the chosen-stop index b and the direction
 * changeD; changeDirection clears the map and starts the sequence again.
 */
package com.lanbetia.realtimebs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xsjshopping.util.JsonUitl;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanbetia.realtimebs.R;
import com.lanbetia.realtimebs.api.Apis;
import com.lanbetia.realtimebs.base.BaseActivity;
import com.lanbetia.realtimebs.bean.BsmBean;
import com.lanbetia.realtimebs.bean.BusLineBean;
import com.lanbetia.realtimebs.bean.CommonlyBean;
import com.lanbetia.realtimebs.bean.DataBean;
import com.lanbetia.realtimebs.bean.StationBean;
import com.lanbetia.realtimebs.constract.RealtConstract;
import com.lanbetia.realtimebs.persenter.RealtimePersenter;
import com.lanbetia.realtimebs.utils.ComparatorBusLine;
import com.lanbetia.realtimebs.utils.LocationClientUtils;
import com.lanbetia.realtimebs.utils.SettingUtil;
import com.lanbetia.realtimebs.widget.BaseDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线路列表的地图详情
 */
public class BusListMapActivity extends BaseActivity implements RealtConstract.View, LocationClientUtils.LocationOcalback {

    /**
     * Loads both requests and calls back into returnData with the request code passed to loadData.
     */
    private RealtConstract.Presenter presenter;
    /**
     * The line passed in under the "common" extra; gives the line id, line name, terminal names,
     * starting direction and the station whose arrivals are shown.
     */
    private CommonlyBean busLineBean;
    private String busNum;
    private TextView title, startEnd, rightText;
    private ImageView close; //关闭
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private MarkerOptions option;
    /**
     * Only logged in initView, where it is still null.
     */
    private String sellerJSON = null;
    private List<CommonlyBean> beanList;
    private String startStr, endStr; //起点站和终点站
    private int lineBusNum;
    /**
     * Request parameters for setTiming; reused, so each call overwrites direction and lineId
     * rather than building a new map.
     */
    private Map<String, String> map;
    /**
     * Per-station working list, indexed by station order. getlatelyStation rebuilds it from each
     * station response, setBusStation writes bus attachments into it and getLately reads them
     * back.
     */
    private List<BsmBean> list;
    /**
     * Raw stations of the current direction, as parsed from the last 1001 response.
     */
    private List<StationBean> stationList;
    private BaseDialog dialog;
    private List<CommonlyBean> dialogList = new ArrayList<>();
    private List<Integer> integersList = new ArrayList<>();
    private ImageView swiftBut, busCode; //转向按钮
    /**
     * Direction sent with both requests; 1 or 2, flipped by changeDirection.
     */
    private int changeD = 1;
    /**
     * Spacing value written into a station's left list when a bus sits between stations rather
     * than at one; later buses at the same station add 10 per existing entry on top of it.
     */
    int stationLength = 35;
    /**
     * Index in list of the station whose name matches the passed-in line's station name. It is not
     * reset per load, so if no name matches it keeps its previous value (0 at first).
     */
    int b = 0;


    /**
     * Layout holding the map, header texts, close, direction and QR buttons.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.realtimebus_buslist_map_activity;
    }

    /**
     * Reads the line, wires the header and map, then starts both location and the first station
     * query; with no line extra it finishes at once and touches no views.
     */
    @Override
    protected void initView() {
        busLineBean = (CommonlyBean) getIntent().getSerializableExtra("common");

        Log.e("sellerJSON---", "" + sellerJSON);

        if (busLineBean == null) {
            finish();
            return;
        } else {
            System.out.println("busLineBean--" + busLineBean);
        }
        startStr = busLineBean.getStart();
        endStr = busLineBean.getEnd();
        // Start in the line's own direction so the first header and query match the passed-in
        // line.
        changeD = busLineBean.getDirection();

        list = new ArrayList<>();
        presenter = new RealtimePersenter(this, this);

        mMapView = (MapView) findViewById(R.id.mapView);
        close = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.title_text);
        rightText = (TextView) findViewById(R.id.ritgh_text);
        swiftBut = (ImageView) findViewById(R.id.swiftBut);
        busCode = (ImageView) findViewById(R.id.busCode);

        startEnd = (TextView) findViewById(R.id.startEnd);
        rightText.setText("线路列表");
        rightText.setTextColor(getResources().getColor(R.color.busline_theme_color));

        title.setText("" + busLineBean.getLinename());
        startEnd.setText(startStr + "→" + endStr);
        // Equal terminal names mean there is no opposite direction to show, so the direction
        // button is hidden.
        if (startStr.equals(endStr)) {
            swiftBut.setVisibility(View.GONE);
        }
        // Created here before setTiming runs at the end of this method, which fills it.
        map = new HashMap<>();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the list view of the same line, passing the bean under the "bus" key.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bus", busLineBean);
                Intent intent = new Intent();
                intent.setClass(BusListMapActivity.this, BusLineActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        swiftBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDirection();
            }
        });
        // The map must be taken from the view before any listener, marker or status update below
        // is used.
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);

        mMapView.removeViewAt(1);

        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
                Log.i("arg0.target.latitude---", "" + arg0.target.latitude);
                Log.i("arg0.target.longitude---", "" + arg0.target.longitude);
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {

            }
        });
        busCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingUtil.startQr(BusListMapActivity.this);
            }
        });

        // Location and station loading run independently; whichever answers first draws first.
        getLoacation(); //定位
        //查询站点数据
        setTiming();
    }

    /**
     * 转向
     */
    private void changeDirection() {
        // changeD flips between 1 and 2, and the direction sent to queryBusStation changes with
        // it. startStr and endStr belong to the line's own direction, so the header is reversed
        // while changeD differs from it. The map is cleared first so old markers do not stay on
        // screen.
        if (changeD == 1) {
            changeD = 2;
        } else if (changeD == 2) {
            changeD = 1;
        }
        startEnd.setText(changeD == busLineBean.getDirection() ? startStr + "→" + endStr : endStr + "→" + startStr);
        mBaiduMap.clear();
        setTiming();
    }

    /**
     * 定位
     */
    private void getLoacation() {
        // Starts the shared location client and registers this activity, so getLoactionInfo or
        // loactionFail is called later.
        LocationClientUtils.getLocationIns().startLocation(this);
        LocationClientUtils.getLocationIns().setLocationOcalback(this);
    }

    /**
     * Dispatches on the request code given to loadData: 1001 is the station list, 1002 the bus
     * positions; a null bean or empty data is ignored with no message.
     */
    @Override
    public void returnData(DataBean bean, int num) {
        if (bean != null) {
            Log.e("returnData----", "" + num);
            if (TextUtils.isEmpty(bean.getData()))
                return;
            Log.e("returnData----", "" + bean.getData());
            // A non-empty station list leads on to the marker and bus query; an empty or
            // unparsable one only shows a toast and no bus request is sent.
            if (num == 1001) {
                //queryBusStation
                stationList = JsonUitl.stringToList(bean.getData(), StationBean.class);
                if (stationList != null && stationList.size() > 0) {
                    //站点
                    getlatelyStation();
                } else {
                    showToast("暂无数据");
                }
            } else if (num == 1002) { //公交车位置 fetchBusPosition
                List<BusLineBean> busLineBeansList = JsonUitl.stringToList(bean.getData(), BusLineBean.class);
                if (busLineBeansList != null && busLineBeansList.size() > 0) {
                    // Any exception while attaching buses or drawing them is printed and
                    // swallowed, so one bad response does not end the activity.
                    try {
                        //标记公交车所在站点
                        setBusStation(busLineBeansList);
                        //显示公交车到站信息
                        getLately();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 定位结果
     */
    @Override
    public void getLoactionInfo(String stPoi, BDLocation location) {
        // Apis.latitude and Apis.longitude are overwritten only when the located city contains the
        // given name; elsewhere the map centres on the values Apis already holds.
        if (location.getCity().contains("遵义")) {
            Apis.latitude = location.getLatitude();
            Apis.longitude = location.getLongitude();
        }
        // Moves the camera to the point, then sets zoom 16 in a separate status update.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(Apis.latitude, Apis.longitude));
        mBaiduMap.animateMapStatus(msu, 500);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(16.0f).build()));

        // One fix is enough, so the client is stopped after the first result.
        LocationClientUtils.getLocationIns().stopLocation();


        setLocal();
    }

    /**
     * No retry; the map stays on its current position.
     */
    @Override
    public void loactionFail() {
        showToast("定位失败");
    }

    /**
     * 设置定位点
     */
    private void setLocal() {
        // Draws the user position with the location icon; it is called again after every station
        // load, because changeDirection clears all overlays including this marker.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.location);
        option = new MarkerOptions().icon(bitmap).position(new LatLng(Apis.latitude, Apis.longitude));
        option.animateType(MarkerOptions.MarkerAnimateType.grow);
        Marker mMarker = (Marker) (mBaiduMap.addOverlay(option));
    }

    /**
     * 站点信息
     */
    private void showLineMarker(StationBean list, int num) throws Exception {
        // Draws the chosen stop with its name and distance from the user, and stores the
        // StationBean on the marker under the "seller" key.
        System.out.println("list--" + list);
        View views = LayoutInflater.from(this).inflate(R.layout.bus_station_item, null);
        TextView name = (TextView) views.findViewById(R.id.name);
        TextView nameGone = (TextView) views.findViewById(R.id.nameGone);
        TextView jlText = (TextView) views.findViewById(R.id.jlText);
        name.setText(list.getStationname());
        nameGone.setText(list.getStationname());
        /*距离*/
        double radius = SettingUtil.getDistance(list);
        // Values under 1 are shown in metres, others in kilometres, so 0.5 becomes "500.0m" and
        // 2.5 becomes "2.5km".
        jlText.setText(radius < 1 ? (radius * 1000) + "m" : radius + "km");
        // The inflated layout is turned into a bitmap and used as the marker icon, so the texts
        // must be set before this line.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(views);
        LatLng latLng = new LatLng(list.getLatitude(), list.getLongitude());
        option = new MarkerOptions().icon(bitmap).position(latLng);
        option.animateType(MarkerOptions.MarkerAnimateType.grow);
        Marker mMarker = (Marker) (mBaiduMap.addOverlay(option));

        Bundle bundle = new Bundle();
        bundle.putSerializable("seller", list);
        mMarker.setExtraInfo(bundle);
        // Only a call with num 1 goes on to the bus query, which keeps stop drawing and bus
        // loading in order.
        if (num == 1) {
            seachBus();
        }
    }

    /**
     * 添加公交车位置
     */
    private void showAddBus(String distance, int index) throws Exception {
        // Draws one bus marker at station index in list, labelled with the line name and the time
        // and stop text built by getLately.
        View view = LayoutInflater.from(this).inflate(R.layout.bus_layer_item, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView nameGone = (TextView) view.findViewById(R.id.nameGone);
        TextView jlText = (TextView) view.findViewById(R.id.jlText);
        name.setText("" + busLineBean.getLinename());
        nameGone.setText("" + busLineBean.getLinename());
        jlText.setText(distance);

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        // The bus is drawn at the station it was attached to, not at its reported coordinates.
        LatLng latLng = new LatLng(list.get(index).getLatitude(), list.get(index).getLongitude());
        option = new MarkerOptions().icon(bitmap).position(latLng);
        option.animateType(MarkerOptions.MarkerAnimateType.grow);
        Marker mMarker = (Marker) (mBaiduMap.addOverlay(option));

    }

    /**
     * 公交位置查询
     */
    private void seachBus() {
        // Local map, so this request does not change the parameters held in the station-query
        // field.
        Map map = new HashMap();
        map.put("direction", "" + changeD);
        map.put("lineId", busLineBean.getLineid());

        // The bus query uses changeD, as the station query does, so the buses match the stations
        // shown after changeDirection.
        presenter.loadData(map, "", Apis.fetchBusPosition, 1002);
    }


    /**
     * 设置得到--链路站点信息
     */
    private void setTiming() {
        // Uses the current changeD, so after changeDirection the stations come back for the new
        // direction.
        map.put("direction", "" + changeD);
        map.put("lineId", busLineBean.getLineid());
        presenter.loadData(map, "查询中...", Apis.queryBusStation, 1001);
    }

    /**
     * Distance from the user to a point, rounded to two decimals with half-up, for example 1.2371
     * becomes 1.24.
     */
    private double getDistance(double lat, double lng) {
        double mJl = SettingUtil.getDistatce(Apis.longitude, Apis.latitude, lat, lng);
        BigDecimal b = new BigDecimal(mJl);
        mJl = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return mJl;
    }

    /*站点信息，保存*/
    private void getlatelyStation() {
        // Rebuilt from scratch so no bus attachment from an earlier load survives; every entry
        // starts with leftdir 0 and position -1.
        list.clear();
        for (int j = 0; j < stationList.size(); j++) {
            BsmBean bsmBean = new BsmBean();
            bsmBean.setLineid(stationList.get(j).getLineid());
            bsmBean.setDirection(stationList.get(j).getDirection());
            bsmBean.setLatitude(stationList.get(j).getLatitude());
            bsmBean.setLongitude(stationList.get(j).getLongitude());
            bsmBean.setStationname(stationList.get(j).getStationname());
            bsmBean.setStationid(stationList.get(j).getStationid());
            bsmBean.setLeftdir(0);
            bsmBean.setPosition(-1);
            //记录当前站点的下标
            if (stationList.get(j).getStationname().equals(busLineBean.getStationname())) {
                // If several stations share the name, the last one wins.
                b = j;
            }
            list.add(bsmBean);
        }
        try {
            // The location marker is drawn again before the stop, because the map may have been
            // cleared since the last one.
            setLocal();
            showLineMarker(stationList.get(b), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*小车站点信息，标记*/
    private void setBusStation(List<BusLineBean> busLineBeansList) {
        //遍历小车
        for (int i = 0; i < busLineBeansList.size(); i++) {
            // For each bus, every station is copied with its own index in position and the
            // distance to this bus in busdir, so the copies can be sorted without changing list.
            List<BsmBean> listBsm = new ArrayList<>();
            //遍历站点
            for (int j = 0; j < list.size(); j++) {
                BsmBean bsmBean = list.get(j);
                BsmBean bsm = new BsmBean();
                bsm.setSelect(bsmBean.isSelect());
                bsm.setDirection(bsmBean.getDirection());
                bsm.setLatitude(bsmBean.getLatitude());
                bsm.setLineid(bsmBean.getLineid());
                bsm.setLongitude(bsmBean.getLongitude());
                bsm.setStationname(bsmBean.getStationname());
                bsm.setStationid(bsmBean.getStationid());
                bsm.setLeftdir(bsmBean.getLeftdir());
                // Keeps the original index, since sorting reorders the copies and later steps must
                // find the real station again.
                bsm.setPosition(j);
                bsm.setBusIndex(busLineBeansList.get(i));
                bsm.setRadius(bsmBean.getRadius());
                /*获取站点与小车的距离*/
                double radius = SettingUtil.getDistatce(busLineBeansList.get(i).getLongitude(),
                        busLineBeansList.get(i).getLatitude(), bsm.getLongitude(), bsm.getLatitude());
                // SettingUtil.getDistatce takes longitude first; the value is treated as
                // kilometres, as the times-1000 test against 5 below shows.
                bsm.setBusdir(radius);

                listBsm.add(bsm);
            }
            // The order set by ComparatorBusLine decides which copy is bsm0, the station the bus
            // is matched to first; bsm1 and bsm2 are the next two copies until replaced below.
            Collections.sort(listBsm, new ComparatorBusLine());
            BsmBean bsm0 = listBsm.get(0);
            BsmBean bsm1 = listBsm.get(1);
            BsmBean bsm2 = listBsm.get(2);
            double radius = bsm0.getRadius();
            // Three cases by where bsm0 lies: the first station, the last station, or any station
            // between them.
            if (bsm0.getPosition() == 0) {
                /*第一站*/
                if (bsm0.getBusdir() * 1000 < 5) {
                    // At the first station a bus counts only within 5 of the thousandths unit,
                    // i.e. when busdir times 1000 is under 5. The first bus there gets entry 5 and
                    // each further one gets the current size times 10, so [5] becomes [5, 10].
                    list.get(bsm0.getPosition()).setPosition(bsm0.getPosition());
                    if (list.get(bsm0.getPosition()).getLeftlist() != null) {
                        /*每升高一个站点，集合就新加一个站点值*/
                        list.get(bsm0.getPosition()).getLeftlist().add(list.get(bsm0.getPosition()).getLeftlist().size() * 10);
                    } else {
                        List<Integer> listt = new ArrayList<>();
                        listt.add(5);//初始距离：0.005km
                        list.get(bsm0.getPosition()).setLeftlist(listt);
                    }
                    /*车辆*/
                    list.get(bsm0.getPosition()).setBusIndex(busLineBeansList.get(i));

                    list.get(bsm0.getPosition()).getListBus().add(busLineBeansList.get(i));

                }
            } else {
                // At the last station a bus between 0.1 and 3.0 away is attached to the
                // second-to-last station; other buses near the last stop are not attached at all.
                if (bsm0.getPosition() == (list.size() - 1)) {
                    /*最后一站*/
                    if (3.0 > bsm0.getBusdir() && bsm0.getBusdir() > 0.1) {
                        // Finds the copy whose position is the second-to-last index; that index
                        // always exists when the list has at least two stations.
                        BsmBean bsms = getBsms(list.size() - 2, listBsm);
                        System.out.println("bsm0=" + bsm0);
                        System.out.println("bsm1=" + bsms);
                        list.get(bsms.getPosition()).setPosition(bsms.getPosition());

                        if (list.get(bsms.getPosition()).getLeftlist() != null) {
                            // Overwrites the newest entry with stationLength, then appends
                            // stationLength plus size times 10, so [35] becomes [35, 45]. Left
                            // list and bus list each get one item per attached bus, which keeps
                            // their indices paired for getLately.
                            list.get(bsms.getPosition()).getLeftlist().set(list.get(bsms.getPosition()).getLeftlist().size() - 1, stationLength);
                            /*每升高一个站点，集合就新加一个站点值*/
                            list.get(bsms.getPosition()).getLeftlist().add(stationLength + list.get(bsms.getPosition()).getLeftlist().size() * 10);
                        } else {
                            if (bsms.getBusdir() * 1000 < 5) {
                                List<Integer> listt = new ArrayList<>();
                                listt.add(5);//距离：0.005km
                                list.get(bsms.getPosition()).setLeftlist(listt);
                            } else {
                                List<Integer> listt = new ArrayList<>();
                                listt.add(stationLength);//添加一个距离
                                list.get(bsms.getPosition()).setLeftlist(listt);
                            }

                        }
                        /*车辆*/
                        list.get(bsms.getPosition()).setBusIndex(busLineBeansList.get(i));

                        list.get(bsms.getPosition()).getListBus().add(busLineBeansList.get(i));
                    }
                } else {
                    // Only x equal to bsm0's position matches, so this swaps bsm1 and bsm2 for
                    // bsm0's neighbours before and after it in line order; for a middle station
                    // both neighbours always exist.
                    for (int x = 0; x < list.size(); x++) {
                        if (x == bsm0.getPosition()) {
                            /*取最近站点的前后两站*/
                            if (getBsms(x - 1, listBsm) != null) {
                                bsm1 = getBsms(x - 1, listBsm);
                            }

                            if (getBsms(x + 1, listBsm) != null) {
                                bsm2 = getBsms(x + 1, listBsm);
                            }
                        }
                    }
                    /*点1到点2*/
                    double jl = SettingUtil.getDistatce(bsm0.getLongitude(), bsm0.getLatitude(), bsm1.getLongitude(), bsm1.getLatitude());
                    /*点2到小车*/
                    double jl2 = SettingUtil.getDistatce(bsm1.getLongitude(), bsm1.getLatitude(),
                            bsm0.getBusIndex().getLongitude(), bsm0.getBusIndex().getLatitude());

                    /*点1到小车*/
                    double jl3 = SettingUtil.getDistatce(bsm0.getLongitude(), bsm0.getLatitude(),
                            bsm0.getBusIndex().getLongitude(), bsm0.getBusIndex().getLatitude());
                    /*点1到点3*/

                    double jl4 = SettingUtil.getDistatce(bsm0.getLongitude(), bsm0.getLatitude(), bsm2.getLongitude(), bsm2.getLatitude());
                    /*点3到小车*/
                    double jl5 = SettingUtil.getDistatce(bsm2.getLongitude(), bsm2.getLatitude(),
                            bsm0.getBusIndex().getLongitude(), bsm0.getBusIndex().getLatitude());
                    /*点1和2相比*/
                    if (jl2 < jl && jl3 < jl) {
                        // The bus is closer to both the previous station and bsm0 than those two
                        // are to each other, so it is taken to be between them and attached to the
                        // previous station. Example: stations 0.4 apart, bus 0.1 from bsm0 and
                        // 0.35 from the previous one.
                        list.get(bsm1.getPosition()).setPosition(bsm1.getPosition());
                        if (list.get(bsm1.getPosition()).getLeftlist() != null) {
                            list.get(bsm1.getPosition()).getLeftlist().set(list.get(bsm1.getPosition()).getLeftlist().size() - 1, stationLength);
                            /*每升高一个站点，集合就新加一个站点值*/
                            list.get(bsm1.getPosition()).getLeftlist().add(stationLength + list.get(bsm1.getPosition()).getLeftlist().size() * 10);
                        } else {
                            if (bsm1.getBusdir() * 1000 < 5) {
                                List<Integer> listt = new ArrayList<>();
                                listt.add(5);//距离：0.005km
                                list.get(bsm1.getPosition()).setLeftlist(listt);
                            } else {
                                List<Integer> listt = new ArrayList<>();
                                listt.add(stationLength);//添加一个距离
                                list.get(bsm1.getPosition()).setLeftlist(listt);
                            }

                        }
                        /*车辆*/
                        list.get(bsm1.getPosition()).setBusIndex(busLineBeansList.get(i));

                        list.get(bsm1.getPosition()).getListBus().add(busLineBeansList.get(i));

                    } else if (jl5 < jl4 && jl3 < jl4) {
                        /*点1和3比较*/

                        if (list.get(bsm0.getPosition()).getLeftlist() != null) {
                            // The same test with the next station means the bus has passed bsm0;
                            // it is attached to bsm0 and leftdir is set to 1. A bus that meets
                            // neither test is left unattached.
                            list.get(bsm0.getPosition()).getLeftlist().set(list.get(bsm0.getPosition()).getLeftlist().size() - 1, stationLength);
                            /*每升高一个站点，集合就新加一个站点值*/
                            list.get(bsm0.getPosition()).getLeftlist().add(stationLength + list.get(bsm0.getPosition()).getLeftlist().size() * 10);
                        } else {
                            if (bsm0.getBusdir() * 1000 < 5) {
                                List<Integer> listt = new ArrayList<>();
                                listt.add(5);//距离：0.005km
                                list.get(bsm0.getPosition()).setLeftlist(listt);
                            } else {
                                List<Integer> listt = new ArrayList<>();
                                listt.add(stationLength);//添加一个距离
                                list.get(bsm0.getPosition()).setLeftlist(listt);
                            }


                        }
                        // Marks that the bus was placed on the far side of this station, toward
                        // the next one.
                        list.get(bsm0.getPosition()).setLeftdir(1);
                        list.get(bsm0.getPosition()).setPosition(bsm0.getPosition());
                        /*车辆*/
                        list.get(bsm0.getPosition()).setBusIndex(busLineBeansList.get(i));

                        list.get(bsm0.getPosition()).getListBus().add(busLineBeansList.get(i));

                    }
                }
            }

        }
        System.out.println("小车和站信息：" + list);
    }

    /**
     * Linear search for the copy whose position equals i; returns null when none matches, for
     * example for -1 or an index past the end.
     */
    private BsmBean getBsms(int i, List<BsmBean> list) {
        BsmBean bsm = null;
        for (int k = 0; k < list.size(); k++) {
            if (i == list.get(k).getPosition()) {
                bsm = list.get(k);
                return bsm;
            }
        }
        return bsm;
    }

    /*查询到达当前站点的时间，当前站→向前的站*/
    private void getLately() {
        // Walks from the chosen station back toward the first one, so only buses before the stop
        // (or at it) get a marker; a is how many stations lie between.
        for (int i = b; i >= 0; i--) {
            if (list.get(i).getLeftlist() != null) {/*此站为公交车所在，或者中途有公交车经过*/
                /*有多个车辆*/
                for (int j = 0; j < list.get(i).getLeftlist().size(); j++) {
                    int a = b - i;//相隔站数
                    // At the chosen station itself only buses with entry 5 or less are shown; the
                    // loop stops at the first larger entry.
                    if (b == i && list.get(i).getLeftlist().get(j) > 5) {/*本站大于5不显示*/
                        break;
                    }

                    /*获取公交车到本站的距离*/
                    double jl = getStationJl(i, list.get(i).getListBus().get(j));
                    // The j-th left-list entry and the j-th bus were added together in
                    // setBusStation, so the bus passed to getStationJl above is the one this entry
                    // belongs to.
                    System.out.println("CCCCCCCC---" + a);
                    String stationName = "";
                    // An entry of 5 or less means the bus is at station i; a larger one means it
                    // is between i and the next station, so one station fewer remains. Example: b
                    // 5, bus at i 2 with entry 35 gives a 3, decremented to 2, text "2站".
                    if (a == 0) {
                        if (list.get(i).getLeftlist().get(j) <= 5) {/*到站了，0站*/
                            stationName = "已到站";
                            jl = 0;
                            a = 0;
                        } else {
                            stationName = "即将到站";/*进站中*/
                        }
                    } else if (a == 1) {/*1站*/
                        if (list.get(i).getLeftlist().get(j) <= 5) {/*到站了*/
                            stationName = a + "站";
                        } else {
                            stationName = "即将到站";/*进站中*/
                            a = 0;
                        }
                    } else {
                        if (list.get(i).getLeftlist().get(j) <= 5) {/*到站了*/
                            stationName = a + "站";
                        } else {/*正在行驶--到第几站*/
                            a--;
                            stationName = a + "站";
                        }
                    }

                    // SettingUtil.getBusTime turns the distance and remaining station count into
                    // the minutes shown; the marker is placed at station i.
                    try {
                        //添加公交车标记
                        showAddBus(SettingUtil.getBusTime(jl, a) + "分" +
                                " | " + stationName, i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /*获取站点之间，站点到公交车的距离*/
    private double getStationJl(int a) {
        // Sums leg lengths for i from 0 up to b minus a minus 2, each from station i to station
        // i+1; the first leg starts at the bus attached to station 0 when it has one. The total is
        // rounded to two decimals.
        double jl = 0;
        for (int i = 0; i < b - a - 1; i++) {
            if (i == 0) {
                if (list.get(i).getBusIndex() != null) {
                    jl = SettingUtil.getDistatce(list.get(i).getBusIndex().getLongitude(), list.get(i).getBusIndex().getLatitude(),
                            list.get(i + 1).getLongitude(), list.get(i + 1).getLatitude());
                } else {
                    jl += SettingUtil.getDistatce(list.get(i).getLongitude(), list.get(i).getLatitude(),
                            list.get(i + 1).getLongitude(), list.get(i + 1).getLatitude());
                }

            } else {
                jl += SettingUtil.getDistatce(list.get(i).getLongitude(), list.get(i).getLatitude(),
                        list.get(i + 1).getLongitude(), list.get(i + 1).getLatitude());
            }
        }

        BigDecimal b = new BigDecimal(jl);
        jl = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();/*四舍五入*/
        return jl;
    }

    /*获取公交车到站点的距离，未计算时为-1*/
    private double getStationJl(int a, BusLineBean busLineBean) {
        // -1 marks "nothing summed yet"; when a is not below b the loop never runs and -1.0 is
        // returned.
        double jl = -1;
        System.out.println("index----" + a);
        System.out.println("b----" + b);
        // Sums the legs from station a to station b. Example: a 2, b 4 gives bus to station 3,
        // then station 3 to station 4.
        for (int i = 0; i < b - a; i++) {
            /*从它下一个站到要计算的站的距离*/
            if (i == 0) {
                // With a bus, the first leg is measured from its reported position to the next
                // station instead of from station a.
                if (busLineBean != null) {/*从公交车位置起算*/
                    if (jl == -1) {
                        jl = SettingUtil.getDistatce(busLineBean.getLongitude(), busLineBean.getLatitude(),
                                list.get(a + i + 1).getLongitude(),
                                list.get(a + i + 1).getLatitude());
                    } else {
                        jl += SettingUtil.getDistatce(busLineBean.getLongitude(), busLineBean.getLatitude(),
                                list.get(a + i + 1).getLongitude(), list.get(a + i + 1).getLatitude());
                    }
                } else {/*从本站起算*/
                    if (jl == -1) {
                        jl = SettingUtil.getDistatce(list.get(a + i).getLongitude(), list.get(a + i).getLatitude(),
                                list.get(a + i + 1).getLongitude(),
                                list.get(a + i + 1).getLatitude());
                    } else {
                        jl += SettingUtil.getDistatce(list.get(a + i).getLongitude(), list.get(a + i).getLatitude(),
                                list.get(a + i + 1).getLongitude(), list.get(a + i + 1).getLatitude());
                    }

                }

            } else {
                if (jl == -1) {
                    jl = SettingUtil.getDistatce(list.get(a + i).getLongitude(), list.get(a + i).getLatitude(),
                            list.get(a + i + 1).getLongitude(), list.get(a + i + 1).getLatitude());
                } else {
                    jl += SettingUtil.getDistatce(list.get(a + i).getLongitude(), list.get(a + i).getLatitude(),
                            list.get(a + i + 1).getLongitude(), list.get(a + i + 1).getLatitude());
                }
            }
        }

        // Rounded half-up to two decimals before being used for the time text.
        BigDecimal b = new BigDecimal(jl);
        jl = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();/*四舍五入*/
        return jl;
    }

    /**
     * Errors, loading start and loading end from the presenter have no effect on this screen.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Releases the map view as the map SDK requires when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initView finishes before the map view is found when the line extra is missing.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * Forwards resume to the map view, as the map SDK requires.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Forwards pause to the map view, as the map SDK requires.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

}
