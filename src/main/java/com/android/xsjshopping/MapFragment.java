/*
 * Shows a Baidu map of nearby sellers, with a two-row seller list, a notice banner and shortcut
 * buttons that open web pages in an activity class loaded by name. On view creation it sets up the
 * widgets, fits the initial zoom and centre to three fixed points, starts a location fix and
 * fetches notices. The location callback and every finished map pan both write longitude and
 * latitude into the shared map and then call getData, whose response redraws the markers and
 * refills the list. Marker, list and button taps check for a user ID and then build a URL query
 * from the last fixed location plus user credentials.
 */
package com.android.xsjshopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.xsjshopping.adapter.MapSellerAdapter;
import com.android.xsjshopping.apis.Apis;
import com.android.xsjshopping.bean.GongGao;
import com.android.xsjshopping.bean.Seller;
import com.dalsanex.buscard.utlis.AppSpUtils;
import com.android.xsjshopping.util.BaseInfo;
import com.android.xsjshopping.util.DefaultItemDecoration;
import com.android.xsjshopping.util.GeoHasher;
import com.android.xsjshopping.util.JsonUitl;
import com.android.xsjshopping.util.LocationClientUtils;
import com.android.xsjshopping.util.MapUtils;
import com.android.xsjshopping.view.ExitDialog;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the popup's OnItemClick so the favourites entry of RitghPopupWindow comes back here,
 * and LocationOcalback so location fixes arrive in getLoactionInfo.
 */
public class MapFragment extends Fragment implements View.OnClickListener, RitghPopupWindow.OnItemClick, LocationClientUtils.LocationOcalback {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private MarkerOptions option;
    private InfoWindow infoWindow;
    private float zoomLevel;
    /**
     * Request parameters for getData, holding only the keys longitude and latitude; the location
     * callback and the map pan callback overwrite the same two keys.
     */
    private Map<String, String> map;
    private TextView shop, address, nearby, location, city, noticeText;
    private ImageView rigth, close;
    private RecyclerView recyclerView;
    private View view;
    //地图中心点
    private LatLng center;
    //以下为根据3个坐标来求取中心点和地图放大系数的变量
    private List<LatLng> latLngsList;
    private double distance;
    private double maxLatitude;//最大纬度
    private double minLatitude;//最小纬度
    private double maxLongitude;//最大经度
    private double minLongitude;//最小经度
    /**
     * Filled by getMax from latLngsList so that Collections.max and min can give the bounding box.
     */
    private List<Double> latitudeList = new ArrayList<Double>();
    private List<Double> longitudeList = new ArrayList<Double>();
    private float level;
    private RitghPopupWindow ritghPopupWindow;
    private MapSellerAdapter adapter;
    /**
     * Backing list of the seller adapter; showLineMarker clears it and refills it with at most the
     * first two sellers of each response.
     */
    private List<Seller> sellerList;
    //公告
    private LinearLayout noticeLayout;
    List<GongGao> noticeList;
    /**
     * Target activity for every web page opened here, loaded from BaseInfo.WEB_ACTIVITY in
     * onCreateView; it stays null if that class cannot be found.
     */
    private Class<?> aClass = null;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_baidumap, container, false);
        map = new HashMap<>();
        sellerList = new ArrayList<>();
        // The class is resolved before init so the click handlers set up there can use it.
        try {
            aClass = Class.forName(BaseInfo.WEB_ACTIVITY);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // init must run first because start, the location callback and getNotice all use mBaiduMap
        // and the views it looks up.
        init();
        start();
        getLoacation();
        //查询公告请求
        getNotice();
        setGPS();
        return view;
    }

    /**
     * 开始定位
     */
    private void getLoacation() {
        // Location starts before the callback is registered; results are delivered to
        // getLoactionInfo or loactionFail.
        LocationClientUtils.getLocationIns().startLocation(getActivity());
        LocationClientUtils.getLocationIns().setLocationOcalback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs a missing user ID; the map is resumed whether or not anyone is logged in.
        if (TextUtils.isEmpty(BaseInfo.getUserId(getActivity()))) {
            Log.e("onResume----------", "用户ID为空");
        }

        mMapView.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, notices and location are refreshed, but only when
        // a user ID is stored.
        if (!hidden) {
            if (!TextUtils.isEmpty(BaseInfo.getUserId(getActivity()))) {
                getNotice();
                getLoacation();
            } else {
                Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            }


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 进行View控件组件初始化
     */
    private void init() {

        mMapView = view.findViewById(R.id.mapView);
        location = view.findViewById(R.id.location);
        city = view.findViewById(R.id.cityName);
        address = view.findViewById(R.id.address);
        noticeText = view.findViewById(R.id.noticeText);
        noticeLayout = view.findViewById(R.id.noticeLayout);
        shop = view.findViewById(R.id.shop);
        rigth = view.findViewById(R.id.right);
        nearby = view.findViewById(R.id.nearby);
        recyclerView = view.findViewById(R.id.recycler);
        close = view.findViewById(R.id.xsjClose);
        // The adapter shares sellerList, so showLineMarker only has to change that list and call
        // notifyDataSetChanged.
        adapter = new MapSellerAdapter(sellerList, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DefaultItemDecoration(getActivity()));
        recyclerView.setAdapter(adapter);

        location.setOnClickListener(this);
        rigth.setOnClickListener(this);
        address.setOnClickListener(this);
        shop.setOnClickListener(this);
        nearby.setOnClickListener(this);
        close.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);


        //商家列表点击事件
        adapter.setOnItemClickListener(new MapSellerAdapter.OnItemClickListener() {
            @Override
            public void onClick(Seller seller) {
                if (!isLogin()) {//没有登录的情况下
                    Toast.makeText(getActivity(), "请登录账户", Toast.LENGTH_SHORT).show();
                    return;
                }

                starXSJHtmlActivity(seller);
            }
        });


        // The map comes from the view found above, so every later map call depends on this init
        // having run.
        mBaiduMap = mMapView.getMap();
        // 隐藏缩放控件
        mMapView.showZoomControls(false);
        // Removes the MapView's child at index 1.
        mMapView.removeViewAt(1);
        // 设置地图为普通模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
                //移除所有覆盖物
                mBaiduMap.clear();
                //获取经纬度坐标
                Log.i("arg0.target.latitude---", arg0.target.latitude + "");
                Log.i("arg0.target.longitude---", arg0.target.longitude + "");
                // The new map centre replaces the stored location fix in the request, so sellers
                // are looked up around wherever the user panned to.
                map.put("longitude", arg0.target.longitude + "");
                map.put("latitude", arg0.target.latitude + "");
                LatLng latLng = new LatLng(arg0.target.latitude, arg0.target.longitude);
                MapUtils.latlngToAddress(latLng);

                getData(map);
            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {
                //记录当前缩放级别
                zoomLevel = arg0.zoom;

            }
        });

        // 点中地图空白区域回调定义
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi arg0) {
                return false;
            }

            @Override
            public void onMapClick(final LatLng latLng) {

            }
        });


    }

    /**
     * 根据固定坐标确定地图级别和中心点，并设置marker点击事件
     */
    private void start() {
        // The order matters: getMax needs the points, calculateDistance needs the extremes, and
        // getLevel needs the distance before the zoom is set; setCenter then animates to a fixed
        // centre.
        getPoints();
        getMax();
        calculateDistance();
        getLevel();
        setCenter();
        setMarkerClick();


    }

    /**
     * 获取3个经纬度坐标，用来确定地图的中心点、级别等
     */
    private void getPoints() {
        // The three fixed points only decide the starting zoom; setCenter uses its own fixed
        // centre, not the midpoint of these points.
        latLngsList = new ArrayList<>();
        LatLng point2 = new LatLng(26.657514, 106.658063);
        LatLng point4 = new LatLng(26.653882, 106.657201);
        LatLng point6 = new LatLng(26.656562, 106.650733);
        //添加数据到集合
        latLngsList.add(point2);
        latLngsList.add(point4);
        latLngsList.add(point6);
    }

    /**
     * 在地图展示数据
     *
     * @param sellerList 数据列表
     */
    private void showLineMarker(List<Seller> sellerList) throws Exception {
        // Empties the adapter's list while the method parameter keeps the new data, so
        // this.sellerList and sellerList are different lists here.
        this.sellerList.clear();
        System.out.println("list--" + sellerList);
        // One marker view is inflated and reused: for each seller its texts are overwritten and
        // then turned into a bitmap, so each marker keeps its own snapshot.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_item, null);
        TextView zk = view.findViewById(R.id.zk);
        TextView type = view.findViewById(R.id.type);
        TextView name = view.findViewById(R.id.name);
        for (int i = 0; i < sellerList.size(); i++) {
            name.setText(sellerList.get(i).getSellerName());

            String discount = sellerList.get(i).getDiscount();
            // A missing discount, whether it is Java null or the literal text "null", is shown as
            // a new shop with the map_zk1 background.
            if (discount != null && !discount.equals("null")) {

                double v = Double.parseDouble(discount);
                // Discounts under 0.9 get the map_zk background; 0.9 and above get map_zk1.
                if (v < 0.9) {
                    zk.setBackgroundResource(R.drawable.map_zk);
                } else {
                    zk.setBackgroundResource(R.drawable.map_zk1);
                }

                // The fraction is turned into a one-decimal "折" figure, e.g. 0.85 × 10 = 8.5 shows
                // "8.5折", and 0.875 × 10 rounds half up to "8.8折"; zero or less shows "免费".
                double aDouble = new BigDecimal(v * 10).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();//保留一位小数
                if (aDouble <= 0) {
                    zk.setText("免费");
                } else {
                    zk.setText(aDouble + "折");
                }
            } else {
                zk.setText("新店");
                zk.setBackgroundResource(R.drawable.map_zk1);
            }
            type.setText(sellerList.get(i).getCreditValue() + "星|" + sellerList.get(i).getSellerTypeName());
            //生成一个marker
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
            //获取经纬度
            double latitude = Double.parseDouble(sellerList.get(i).getLatitude());
            double longitude = Double.parseDouble(sellerList.get(i).getLongitude());
            LatLng point = new LatLng(latitude, longitude);

            option = new MarkerOptions().icon(bitmap).position(point);
            option.animateType(MarkerOptions.MarkerAnimateType.grow);
            //给marker设置详细信息
            Marker marker = (Marker) mBaiduMap.addOverlay(option);
            Bundle bundle = new Bundle();
            // The whole seller rides on the marker so the marker click listener can open its
            // detail page without another lookup.
            bundle.putSerializable("seller", sellerList.get(i));
            marker.setExtraInfo(bundle);

            //设置显示等级
            option.zIndex(i);
            //列表中只展示前两个商家
            if (i < 2) {
                this.sellerList.add(sellerList.get(i));
            }


        }//end for

        // Runs once after the loop, so the list shows at most the first two sellers of this
        // response.
        adapter.notifyDataSetChanged();
    }

    //获取最值
    private void getMax() {
        // Appends the coordinates of every point to the two lists, then takes the extremes to get
        // the bounding box of the points.
        for (int j = 0; j < latLngsList.size(); j++) {
            double latitude = latLngsList.get(j).latitude;
            double longitude = latLngsList.get(j).longitude;
            latitudeList.add(latitude);
            longitudeList.add(longitude);
        }
        maxLatitude = Collections.max(latitudeList);
        minLatitude = Collections.min(latitudeList);
        maxLongitude = Collections.max(longitudeList);
        minLongitude = Collections.min(longitudeList);
    }

    //计算最远距离
    private void calculateDistance() {
        // Distance between the box's opposite corners, (maxLatitude, maxLongitude) and
        // (minLatitude, minLongitude), as returned by GeoHasher.GetDistance.
        distance = GeoHasher.GetDistance(maxLatitude, maxLongitude, minLatitude, minLongitude);
    }

    //获取放大系数.
    private void getLevel() {
        // Thresholds compared with distance × 1000; the first one that is strictly larger decides
        // the zoom.
        int dis[] = {100, 200, 500, 1000, 2000, 5000, 1000, 2000, 25000, 50000};

        Log.i("info", "maxLatitude==" + maxLatitude + ";minLatitude==" + minLatitude + ";maxLongitude==" + maxLongitude + ";minLongitude==" + minLongitude);
        Log.i("info", "distance==" + distance);

        for (int i = 0; i < dis.length; i++) {
            if (dis[i] - distance * 1000 > 0) {

                // The zoom is 20 − i; e.g. distance 0.5 gives 500, which fails 100, 200 and 500
                // (equal is not enough) and passes 1000 at i = 3, so the level is 17. If no
                // threshold is larger, no zoom is set.
                level = 14 - i + 6;
                Log.i("level", "level==" + level);
                MapStatus mMapStatus = new MapStatus.Builder().zoom(level).build();
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
                break;
            }

        }

    }

    //得到中心点
    private void setCenter() {
        center = new LatLng(26.652834, 106.654645);
        Log.i("info", "center==" + center);

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(center);
        // Animates to the centre over 500 ms, keeping the zoom getLevel set.
        mBaiduMap.animateMapStatus(u, 500);


    }

    /**
     * 进行网页跳转
     */
    private void starXSJHtmlActivity(Seller seller) {
        // Query suffix added to the page URL; mLongitude and mLatitude are 0.0 until the first
        // location fix arrives.
        String token = "&longitude=" + mLongitude + "&latitude=" + mLatitude + "&username=" + BaseInfo.getUserId(getActivity())
                + "&udid=" + BaseInfo.getImei(getActivity()) + "&Gtoken=" + BaseInfo.getToken(getActivity());

        // The seller goes along as JSON in the "shopInfo" extra, next to the detail URL.
        String json = JsonUitl.objectToString(seller);
        Intent intent = new Intent();
        intent.setClass(getActivity(), aClass);
        intent.putExtra("url", Apis.shopDetails + token);
        intent.putExtra("shopInfo", json);
        startActivity(intent);
    }

    /**
     * marker点击事件
     */
    private void setMarkerClick() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true in both branches consumes the click, so the map does not handle
                // the marker tap any further.
                if (!isLogin()) {//没有登录的情况下
                    Toast.makeText(getActivity(), "请登录账户", Toast.LENGTH_SHORT).show();
                    return true;
                }


                Bundle bundle = marker.getExtraInfo();
                // Reads back the Seller that showLineMarker stored under "seller".
                Seller seller = (Seller) bundle.getSerializable("seller");
                starXSJHtmlActivity(seller);

                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The intent and query string are built before the branch, so every web button shares one
        // target class and the same location and credential parameters.
        Intent intent = new Intent();
        intent.setClass(getActivity(), aClass);
        String token = "&longitude=" + mLongitude + "&latitude=" + mLatitude + "&username=" + BaseInfo.getUserId(getActivity())
                + "&udid=" + BaseInfo.getImei(getActivity()) + "&Gtoken=" + BaseInfo.getToken(getActivity());
        if (v.getId() == R.id.location) {//定位
            getLoacation();

        } else if (v.getId() == R.id.right) {//收藏
            ritghPopupWindow = new RitghPopupWindow(getActivity(), this);
            // Opens the favourites popup under the icon; its selection returns through
            // onClick(String).
            ritghPopupWindow.showAsDropDown(v, 53, 0, 70);
        } else if (v.getId() == R.id.shop) {//星商家认证


            if (!isLogin()) {//没有登录的情况下
                Toast.makeText(getActivity(), "请登录账户", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.putExtra("url", Apis.judgeMerchant + token);
            startActivity(intent);


        } else if (v.getId() == R.id.address) {//地址搜索

            if (!isLogin()) {//没有登录的情况下
                Toast.makeText(getActivity(), "请登录账户", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.putExtra("url", Apis.shopFsearch + token);
            startActivity(intent);


        } else if (v.getId() == R.id.nearby) {//附近商家

            if (!isLogin()) {//没有登录的情况下
                Toast.makeText(getActivity(), "请登录账户", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.putExtra("url", Apis.shopList + token);
            startActivity(intent);
        } else if (v.getId() == R.id.noticeLayout) {//公告
            // The banner is made visible only when getNotice receives at least one notice, and the
            // first notice is the one passed along as JSON.
            String json = JsonUitl.objectToString(noticeList.get(0));
            intent.putExtra("url", Apis.noticeDetails + token);
            intent.putExtra("json", json + "");
            startActivity(intent);


        } else if (v.getId() == R.id.xsjClose) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(String index) {
        if (!isLogin()) {//没有登录的情况下
            Toast.makeText(getActivity(), "请登录账户", Toast.LENGTH_SHORT).show();
            return;
        }
        String token = "&longitude=" + mLongitude + "&latitude=" + mLatitude + "&username=" + BaseInfo.getUserId(getActivity())
                + "&udid=" + BaseInfo.getImei(getActivity()) + "&Gtoken=" + BaseInfo.getToken(getActivity());
        Intent intent = new Intent();
        intent.setClass(getActivity(), aClass);
        intent.putExtra("url", Apis.shopFavorite + token);
        startActivity(intent);

    }

    /**
     * Last location fix, written only by getLoactionInfo and read when page URLs are built.
     */
    double mLatitude, mLongitude;

    /**
     * 获取定位
     */
    @Override
    public void getLoactionInfo(String locationJson, BDLocation location) {
        // The fix is used four ways: stored for URLs, placed in the request map, shown as the city
        // name, and used to pan the map.
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        Log.i("mLatitude--", "" + mLatitude);
        Log.i("mLongitude--", "" + mLongitude);
        map.put("longitude", mLongitude + "");
        map.put("latitude", mLatitude + "");
        city.setText(location.getCity());
        getData(map);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        // Panning here also ends in onMapStatusChangeFinish, which clears the map and calls
        // getData again with the new centre.
        mBaiduMap.animateMapStatus(u, 500);
        //将定位到的地址，保存本地供其他地方使用获取
        AppSpUtils.getInstance().save(getActivity(), "locationjson", locationJson);
        //定位完成关闭定位
        LocationClientUtils.getLocationIns().stopLocation();
    }

    @Override
    public void loactionFail() {
        Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 请求商家定位数据
     */
    private void getData(Map<String, String> map) {
        // Both requests here send the user ID, device ID and token as headers.
        HttpHeaders headers = new HttpHeaders();
        headers.put("UserName", BaseInfo.getUserId(getActivity()));
        headers.put("imei", BaseInfo.getImei(getActivity()));
        headers.put("token", BaseInfo.getToken(getActivity()));

        OkGo.<String>post(Apis.queryMainMapSeller)
                .params(map)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("sendPost------", "onSuccess: " + response.body());

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The seller array is read from the response's "data" field; a parse
                            // failure is only printed and leaves the markers and list unchanged.
                            List<Seller> list = JsonUitl.stringToList(jsonObject.getString("data"), Seller.class);

                            showLineMarker(list);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });

    }

    /**
     * 请求公告数据
     */
    private void getNotice() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("UserName", BaseInfo.getUserId(getActivity()));
        headers.put("imei", BaseInfo.getImei(getActivity()));
        headers.put("token", BaseInfo.getToken(getActivity()));
        OkGo.<String>get(Apis.queryEffectiveNotices)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("sendPost------", "onSuccess: " + response.body());

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Replaces noticeList on each success; with an empty or missing list
                            // the banner is hidden, so its click handler never sees an empty list.
                            noticeList = JsonUitl.stringToList(jsonObject.getString("data"), GongGao.class);
                            if (noticeList != null && noticeList.size() > 0) {
                                noticeLayout.setVisibility(View.VISIBLE);
                                noticeText.setText(noticeList.get(0).getTitle() + "");

                            } else {
                                noticeLayout.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });

    }

    /**
     * 是否登录
     */
    private boolean isLogin() {
        if (TextUtils.isEmpty(BaseInfo.getUserId(getActivity()))) {
            return false;
        } else {
            return true;
        }
    }

    private void setGPS() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有则提示开启
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Log.e("GPS---", "需要打开这个手机的定位");
            //显示定位未开启
            setSignDialgo();
        } else {
            Log.e("GPS---", "已经开发起定位");

        }

    }

    ExitDialog dialog;

    private void setSignDialgo() {
        // Any dialog still showing is dismissed before a new one is built, so only one is on
        // screen.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lcation_dialog, null);
        TextView sure = view.findViewById(R.id.sure);
        TextView cancle = view.findViewById(R.id.cancle);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent settingsIntent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Opens the system location settings with request code 0.
                startActivityForResult(settingsIntent,0);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new ExitDialog(getActivity(), view);

        dialog.showDialog();
    }

}
