/*
 * Shows one bus line's stations as a horizontal strip and selects a station: the one named in the
 * launching intent, the one the user taps, or otherwise the one nearest the user. It places live
 * buses between stations so that up to three buses approaching the selected station can be listed
 * with stop count, distance and time. A location fix, or a failed one, starts a station query with
 * request code 1001. Its reply fills stationList and triggers a bus-position query with code 1002,
 * whose reply rebuilds list, attaches buses in setBusStation and fills the arrival rows in
 * getLately. A Handler repeats the 1002 query every 30 seconds while the activity is visible. The
 * header switches direction, toggles a favourite stored through XutilsDataDao, and opens the map,
 * station, other-lines and QR screens.
 */
package com.lanbetia.realtimebs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.lanbetia.realtimebs.R;
import com.lanbetia.realtimebs.R2;
import com.lanbetia.realtimebs.adapter.BusLineAdapter;
import com.lanbetia.realtimebs.api.Apis;
import com.lanbetia.realtimebs.base.BaseActivity;
import com.lanbetia.realtimebs.bean.BsmBean;
import com.lanbetia.realtimebs.bean.BusLineBean;
import com.lanbetia.realtimebs.bean.CollectionBean;
import com.lanbetia.realtimebs.bean.CommonlyBean;
import com.lanbetia.realtimebs.bean.DataBean;
import com.lanbetia.realtimebs.bean.StationBean;
import com.lanbetia.realtimebs.constract.RealtConstract;
import com.lanbetia.realtimebs.db.XutilsDataDao;
import com.lanbetia.realtimebs.persenter.RealtimePersenter;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;
import com.lanbetia.realtimebs.utils.ComparatorBusLine;
import com.lanbetia.realtimebs.utils.JsonUitl;
import com.lanbetia.realtimebs.utils.LocationClientUtils;
import com.lanbetia.realtimebs.utils.SettingUtil;
import com.lanbetia.realtimebs.widget.BusLineView;
import com.lanbetia.realtimebs.widget.model.BusLineItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * @des 路线图Activity
 */
public class BusLineActivity extends BaseActivity implements RealtConstract.View, BusLineView.OnBusStationClickListener, LocationClientUtils.LocationOcalback {

    @BindView(R2.id.title_text)
    TextView titleText;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.starName)
    TextView starName;
    @BindView(R2.id.endName)
    TextView endName;
    @BindView(R2.id.cutswitch)
    TextView cutswitch;
    @BindView(R2.id.close)
    ImageView close;
    @BindView(R2.id.moreBut)
    TextView moreBut;
    @BindView(R2.id.nobuss)
    TextView nobuss;
    @BindView(R2.id.collectIcon)
    ImageView collectIcon;
    @BindView(R2.id.CollectionLayout)
    LinearLayout CollectionLayout;
    @BindView(R2.id.ritgh_icon)
    ImageView rightIcon;
    @BindView(R2.id.Refresh)
    LinearLayout Refresh;
    /**
     * The one, two and three TextViews form three rows, one per approaching bus: a time (Station),
     * a stop count or status (Line), a distance (Range) and a minutes unit (Min). getLately fills
     * them in order and noInfo clears them.
     */
    @BindView(R2.id.oneStation)
    TextView oneStation;//第一辆车到站时间
    @BindView(R2.id.twoLine)
    TextView twoLine;//第二辆车还有几站
    @BindView(R2.id.threeStation)
    TextView threeStation;
    @BindView(R2.id.oneLine)
    TextView oneLine;
    @BindView(R2.id.twoStation)
    TextView twoStation;//第二辆车运行时间
    @BindView(R2.id.threeLine)
    TextView threeLine;
    @BindView(R2.id.oneRange)
    TextView oneRange;
    @BindView(R2.id.twoRange)
    TextView twoRange;
    @BindView(R2.id.threeRange)
    TextView threeRange;
    @BindView(R2.id.oneMin)
    TextView oneMin;
    @BindView(R2.id.twoMin)
    TextView twoMin;
    @BindView(R2.id.threeMin)
    TextView threeMin;
    /**
     * Holds the three arrival rows; it and nobuss are shown alternately depending on whether any
     * bus was found.
     */
    @BindView(R2.id.layout)
    LinearLayout layout_2;
    @BindView(R2.id.pjText)
    TextView pjText;
    @BindView(R2.id.stationChange)
    LinearLayout stationChange;
    @BindView(R2.id.scanQR)
    ImageView scanQR;


    /**
     * Created only when the intent carries a line; every loadData reply comes back to returnData
     * tagged with the request code passed in (1001 stations, 1002 bus positions).
     */
    private RealtConstract.Presenter presenter;
    /**
     * Row model behind the adapter: one BsmBean per station, in stationList order.
     * getlatelyStation rebuilds it on every 1002 reply, and setBusStation then adds the buses
     * found at each station.
     */
    private List<BsmBean> list;

    private BusLineAdapter adapter;
    private XutilsDataDao dataDao;
    /**
     * Request parameters shared by every query: direction and lineId. initView and setTiming write
     * them, and the timer and item clicks reuse them unchanged.
     */
    private Map<String, String> map;
    private CommonlyBean searchBean;
    /**
     * startStr and endStr keep the terminal names as received; changeDirection swaps only the
     * labels on screen. When stationName is set, it selects a station by name instead of by
     * distance.
     */
    private String endStr, startStr, stationName;
    /**
     * Flipped between 1 and 2 alongside direction in changeDirection; any other starting value is
     * left as it is there.
     */
    private int changeD = 1;
    int direction;
    private LinearLayoutManager mLayoutManager;
    private List<CollectionBean> colletion;
    /**
     * Parsed from the 1001 reply and null until then, which is why the click handlers and
     * getlatelyStation check it before indexing.
     */
    private List<StationBean> stationList;
    /**
     * The station at selectedIndex, set in getlatelyStation and read by colletionBuss for the
     * favourite key and coordinates. It is assigned whenever list is filled, so colletionBuss's
     * empty-list guard covers the time before that.
     */
    private StationBean stationBs;
    private List<BsmBean> latelyList;
    /**
     * 实时跟踪刷新使用的线程
     */
    private RefreshThread refreshThread;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bus_line;
    }

    @Override
    protected void initView() {
        map = new HashMap<>();
        dataDao = XutilsDataDao.getInstance(this);
        rightIcon.setImageResource(R.mipmap.map_station);
        // The line comes from the serializable extra "bus"; the optional "station" extra names a
        // station to preselect instead of the one nearest the user.
        searchBean = (CommonlyBean) getIntent().getSerializableExtra("bus");
        stationName = getIntent().getStringExtra("station");


        if (searchBean != null) {
            titleText.setText(searchBean.getLinename());
            startStr = searchBean.getStart();
            endStr = searchBean.getEnd();
            starName.setText(startStr);
            endName.setText(endStr);
            // The direction switch is shown only when the two terminals differ.
            if (!searchBean.getStart().equals(searchBean.getEnd())) {
                cutswitch.setVisibility(View.VISIBLE);
            }
            pjText.setText("首末班车 " + searchBean.getReserve2() + "-" + searchBean.getReserve3() + " 票价：" + searchBean.getReserve4());
            // The starting direction comes from the line record and is placed into the shared
            // request parameters.
            direction = searchBean.getDirection();
            changeD = direction;
            map.put("direction", direction + "");
            map.put("lineId", searchBean.getLineid());


            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            cutswitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeDirection();
                }
            });

            presenter = new RealtimePersenter(this, this);
            dataDao = XutilsDataDao.getInstance(this);
            list = new ArrayList<>();
            adapter = new BusLineAdapter(list, this, 1);
            recyclerview.setAdapter(adapter);
            mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerview.setLayoutManager(mLayoutManager);
            adapter.setOnItemClickLitener(new BusLineAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, BaseViewHolder holder) {
                    // Tapping the station already selected does nothing. Otherwise stationName is
                    // cleared so the name match in getlatelyStation cannot override the tap, and
                    // flag is set so the nearest-station search is skipped. Only bus positions are
                    // reloaded, because stationList is still valid.
                    if (selectedIndex != position) {
                        stationName = null;
                        setRes(position);
                        flag = true;
                        selectedIndex = position;
                        presenter.loadData(map, "定位中...", Apis.fetchBusPosition, 1002);
                    }
                }

                @Override
                public void selectItem(int position) {


                }
            });

            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing flag lets the next rebuild pick the station nearest the new fix;
                    // the new location restarts the whole chain from the station query.
                    flag = false;
                    getLoacation();
                }
            });
            // First timed refresh; after it fires, handleMessage reposts refreshTask, so the cycle
            // keeps itself going.
            handler.postDelayed(refreshTask, 30 * 1000);
        } else {
            // Without a line nothing can be queried, so the activity finishes; the listeners below
            // are still attached.
            showToast("没找到路线信息");
            finish();
        }

        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards the time before the 1001 reply, and any selectedIndex that is out of
                // range for the current station list.
                if (stationList == null || selectedIndex >= stationList.size()) {
                    return;
                }
                // The selected station is written into searchBean itself before searchBean is
                // passed on as the "common" extra.
                searchBean.setStationname(stationList.get(selectedIndex).getStationname());
                searchBean.setStationid(stationList.get(selectedIndex).getStationid());
                Intent intent = new Intent();
                intent.setClass(BusLineActivity.this, BusListMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("common", searchBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        moreBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bus", searchBean);
                startActivity(MoreBussLineActivity.class, bundle);
            }
        });

        CollectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Argument 2 toggles the favourite; getlatelyStation and returnData pass 1, which
                // only refreshes the icon.
                colletionBuss(2);
            }
        });

        stationChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stationList == null || selectedIndex >= stationList.size()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("station", (Serializable) stationList.get(selectedIndex));
                Intent intent = new Intent();
                intent.setClass(BusLineActivity.this, StationActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        scanQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingUtil.startQr(BusLineActivity.this);
            }
        });

        // Starts the chain: location fix, then station query, then bus-position query.
        getLoacation();

    }

    private void pickRandomLocation() {
        Random random = new Random();
        // nextInt(5) yields 0 to 4. Cases 1 to 4 overwrite the shared Apis coordinates with fixed
        // pairs, and 0 falls to the default, which leaves them as they are.
        int rand = random.nextInt(5);
        switch (rand) {
            case 1:
                Apis.latitude = 27.668830;
                Apis.longitude = 106.895990;
                break;
            case 2:
                Apis.latitude = 27.745705;
                Apis.longitude = 106.942912;
                break;
            case 3:
                Apis.latitude = 27.710276;
                Apis.longitude = 106.91855;
                break;
            case 4:
                Apis.latitude = 27.723259;
                Apis.longitude = 107.04920;
                break;
            default:
                break;
        }
    }


    private void getLoacation() {
        // Registers this activity for a fix; the result arrives in getLoactionInfo or
        // loactionFail, and both go on to the station query.
        LocationClientUtils.getLocationIns().startLocation(this);
        LocationClientUtils.getLocationIns().setLocationOcalback(this);
    }

    private void setTiming() {
        // Writes the current direction into map before the station query, so the timer and later
        // 1002 queries also use the new direction.
        map.put("direction", direction + "");
        map.put("lineId", searchBean.getLineid());
        presenter.loadData(map, "查询中...", Apis.queryBusStation, 1001);

    }

    /**
     * True while the labels read start to end; changeDirection uses it to swap the two labels back
     * and forth.
     */
    private boolean changeFlag = true;

    @Override
    public void getLoactionInfo(String tag, BDLocation location) {
        // Coordinates are stored in the shared Apis fields only when the located city name
        // contains the fixed city string. Otherwise the earlier Apis values feed the
        // nearest-station search.
        if (location.getCity().contains("遵义")) {
            Apis.latitude = location.getLatitude();
            Apis.longitude = location.getLongitude();
        }
        presenter.loadData(map, "查询中...", Apis.queryBusStation, 1001);
        // Location updates stop after the first fix, so one fix drives one station query.
        LocationClientUtils.getLocationIns().stopLocation();
    }

    @Override
    public void loactionFail() {
        // A failed fix still queries stations; the nearest-station pick then uses whatever
        // coordinates Apis already holds.
        presenter.loadData(map, "查询中...", Apis.queryBusStation, 1001);
    }

    /**
     * 切换方向
     */
    private void changeDirection() {
        // flag is cleared so that the strip for the new direction selects the station nearest the
        // user.
        flag = false;
        if (changeD == 1) {
            changeD = 2;
        } else if (changeD == 2) {
            changeD = 1;
        }

        if (changeFlag) {
            starName.setText(endStr);
            endName.setText(startStr);
            changeFlag = false;
        } else {
            starName.setText(startStr);
            endName.setText(endStr);
            changeFlag = true;
        }

        if (direction == 1) {
            direction = 2;
        } else if (direction == 2) {
            direction = 1;
        }

        // For example, direction 1 becomes 2 and is stored in searchBean, and setTiming then puts
        // "2" into map before querying the stations of the reverse trip.
        searchBean.setDirection(direction);
        searchBean.setStart(startStr);
        searchBean.setEnd(endStr);
        setTiming();
    }

    private void setRes(int position) {
        // Marks only the tapped row as selected, so the strip highlights it at once, before the
        // 1002 reply rebuilds the rows.
        for (int i = 0; i < list.size(); i++) {
            if (position == i) {
                list.get(i).setSelect(true);
            } else {
                list.get(i).setSelect(false);
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 实时刷新
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("Handler开启定时------", "开始定时任务");
            // Each message reloads bus positions (1002), and the repost keeps one cycle running
            // about every 30 seconds. onStop removes the pending refreshTask and onRestart posts
            // it again.
            presenter.loadData(map, "查询中...", Apis.fetchBusPosition, 1002);
            handler.postDelayed(refreshTask, 30 * 1000);
        }
    };

    /**
     * Runs after the delay and turns the tick into message 1. handleMessage does not check the
     * message code, so any message starts a refresh.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            handler.sendEmptyMessage(1);
        }
    };

    @Override
    public void returnData(DataBean bean, int requestCode) {
        // Dispatches presenter replies by request code: 1001 carries the station list and chains a
        // 1002 query, and 1002 carries bus positions and redraws the strip and the arrival rows.
        if (bean == null) {
            showToast("没有找到数据");
            return;
        }

        // A resultCode of 0 is treated as success; any other code shows the server's error
        // message.
        if (bean.getResultCode() == 0) {
            if (TextUtils.isEmpty(bean.getData())) {
                showToast("没有找到数据");
                return;
            }
            Log.e("返回数据：", bean.getData());
            if (requestCode == 1001) {
                // stationList is replaced on every 1001 reply, including after a direction change,
                // before bus positions are fetched for it.
                stationList = JsonUitl.stringToList(bean.getData(), StationBean.class);
                if (stationList != null && stationList.size() > 0) {
                    presenter.loadData(map, "查询中...", Apis.fetchBusPosition, 1002);
                } else {
                    showToast("暂无数据");
                }
            } else if (requestCode == 1002) {
                List<BusLineBean> result = JsonUitl.stringToList(bean.getData(), BusLineBean.class);
                if (result != null && result.size() > 0) {
                    // Both branches that call getlatelyStation rely on stationList, set by an
                    // earlier 1001 reply. Where no 1001 reply has set it, getlatelyStation leaves
                    // the strip empty.
                    if (stationList != null && !stationList.isEmpty()) {
                        layout_2.setVisibility(View.VISIBLE);
                        nobuss.setVisibility(View.GONE);
                        // Order matters: getlatelyStation rebuilds list and the selection,
                        // setBusStation attaches buses to those new rows, and getLately reads the
                        // leftlist values that setBusStation wrote.
                        getlatelyStation();
                        setBusStation(result);
                        getLately();
                        adapter.notifyDataSetChanged();
                        colletionBuss(1);
                    } else {
                        layout_2.setVisibility(View.GONE);
                        noInfo();
                        // A bigBus of -1 clears the adapter's marker for the station holding the
                        // first approaching bus.
                        adapter.bigBus = -1;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    layout_2.setVisibility(View.GONE);
                    nobuss.setVisibility(View.VISIBLE);
                    showToast("暂无数据");
                    // With no buses, the strip is still rebuilt so the stations and the current
                    // selection show, but no arrival rows are filled.
                    getlatelyStation();
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (requestCode == 1002) {
                // A failed bus query clears the arrival view in the same way; a failed 1001 query
                // only shows the message.
                layout_2.setVisibility(View.GONE);
                nobuss.setVisibility(View.VISIBLE);
                getlatelyStation();
                adapter.notifyDataSetChanged();
            }
            showToast(bean.getErrorMsg());
        }
    }

    /**
     * Index of the selected station, used in both list and stationList. It is kept across rebuilds
     * and replaced by the nearest station, a name match or a tap.
     */
    int selectedIndex = 0;
    /**
     * Set after the user taps a station, which stops getlatelyStation from moving the selection to
     * the nearest station; refresh and direction changes clear it.
     */
    private boolean flag;

    private void getlatelyStation() {
        // Rebuilds list from stationList with no buses attached (leftdir 0, position -1), then
        // chooses selectedIndex. An empty stationList leaves list empty and returns before the
        // selection or stationBs is touched.
        list.clear();
        if (stationList == null || stationList.isEmpty()) {
            return;
        }
        // a holds the best distance found so far, with 0 meaning none yet. Example: distances 1.2,
        // 0.4 and 0.9 select index 0, then 1, and keep 1.
        double a = 0;
        if (TextUtils.isEmpty(stationName)) {
            for (int l = 0; l < stationList.size(); l++) {
                BsmBean bs = new BsmBean();
                bs.setLineid(stationList.get(l).getLineid());
                bs.setDirection(stationList.get(l).getDirection());
                bs.setLatitude(stationList.get(l).getLatitude());
                bs.setLongitude(stationList.get(l).getLongitude());
                bs.setStationname(stationList.get(l).getStationname());
                bs.setStationid(stationList.get(l).getStationid());
                bs.setRadius(stationList.get(l).getRadius());
                bs.setLeftdir(0);
                bs.setPosition(-1);
                // While flag is set, selectedIndex keeps the tapped index and no distances are
                // computed.
                if (!flag) {
                    if (a == 0) {
                        selectedIndex = l;
                        a = SettingUtil.getDistatce(Apis.longitude, Apis.latitude, bs.getLongitude(), bs.getLatitude());
                    } else {
                        double jl = SettingUtil.getDistatce(Apis.longitude, Apis.latitude, bs.getLongitude(), bs.getLatitude());
                        if (jl < a) {
                            selectedIndex = l;
                            a = jl;
                        }
                    }
                }
                bs.setSelect(false);
                list.add(bs);
            }
        } else {
            for (int l = 0; l < stationList.size(); l++) {
                // With a station name given, the last station whose name matches wins; if none
                // matches, selectedIndex keeps its previous value.
                if (stationName.equals(stationList.get(l).getStationname())) {
                    selectedIndex = l;
                }
                BsmBean bs = new BsmBean();
                bs.setLineid(stationList.get(l).getLineid());
                bs.setDirection(stationList.get(l).getDirection());
                bs.setLatitude(stationList.get(l).getLatitude());
                bs.setLongitude(stationList.get(l).getLongitude());
                bs.setStationname(stationList.get(l).getStationname());
                bs.setStationid(stationList.get(l).getStationid());
                bs.setRadius(stationList.get(l).getRadius());
                bs.setLeftdir(0);
                bs.setPosition(-1);
                bs.setSelect(false);
                list.add(bs);
            }
        }
        // The selection, stationBs and the favourite icon follow selectedIndex, and the strip
        // scrolls so the selected station sits 400 px from the start.
        list.get(selectedIndex).setSelect(true);
        stationBs = stationList.get(selectedIndex);
        colletionBuss(1);
        scrollRecycleView(selectedIndex, 400);
    }

    /**
     * Base leftlist value for a bus between stations. A value of 5 marks a bus at the station, and
     * each further bus on the same station is appended with 10 more per entry already present.
     */
    int stationLength = 35;

    private void setBusStation(List<BusLineBean> result) {
        // For each bus, ranks every station by distance to it and tests whether the bus lies on
        // the segment before or after the nearest station. A bus counts as on a segment when it is
        // closer to each end than the two ends are to each other. The bus is attached to the
        // earlier station of that segment; a bus on neither segment is not placed.
        for (int i = 0; i < result.size(); i++) {
            List<BsmBean> lattliy = new ArrayList<>();
            // Each copy records its row index as position, so after sorting, the station can still
            // be found in list.
            for (int j = 0; j < list.size(); j++) {
                BsmBean bean = list.get(j);
                BsmBean bs = new BsmBean();
                bs.setSelect(bean.isSelect());
                bs.setDirection(bean.getDirection());
                bs.setLatitude(bean.getLatitude());
                bs.setLineid(bean.getLineid());
                bs.setLongitude(bean.getLongitude());
                bs.setStationname(bean.getStationname());
                bs.setStationid(bean.getStationid());
                bs.setLeftdir(bean.getLeftdir());
                bs.setPosition(j);
                bs.setBusIndex(result.get(i));
                bs.setRadius(bean.getRadius());
                // busdir on each copy is this bus's distance to that station.
                bs.setBusdir(SettingUtil.getDistatce(result.get(i).getLongitude(), result.get(i).getLatitude(), bs.getLongitude(), bs.getLatitude()));
                lattliy.add(bs);
            }
            Collections.sort(lattliy, new ComparatorBusLine());//距离排序，小---大

            // Reading entries 0 to 2 assumes the line has at least three stations. bsm_2 and bsm_3
            // are then replaced by the true neighbours of the nearest station through getBsms.
            BsmBean bsm_1 = lattliy.get(0);
            BsmBean bsm_2 = lattliy.get(1);
            BsmBean bsm_3 = lattliy.get(2);

            double radius = bsm_1.getRadius();//半径
            // The nearest station is the first one, so only the following segment exists, and
            // bsm_3 becomes station 1.
            if (bsm_1.getPosition() == 0) {//第一个位置
                for (int k = 0; k < list.size(); k++) {
                    if (k == bsm_1.getPosition()) {
                        if (getBsms(k + 1, lattliy) != null) {
                            bsm_3 = getBsms(k + 1, lattliy);
                        }
                    }
                }
                //最近站点到公交车的距离
                double bus_a = SettingUtil.getDistatce(bsm_1.getLongitude(), bsm_1.getLatitude(), bsm_1.getBusIndex().getLongitude(), bsm_1.getBusIndex().getLatitude());
                //最近站点到下一站的距离
                double bus_b = SettingUtil.getDistatce(bsm_1.getLongitude(), bsm_1.getLatitude(), bsm_3.getLongitude(), bsm_3.getLatitude());
                //下一站到公交车的距离
                double bus_c = SettingUtil.getDistatce(bsm_3.getLongitude(), bsm_3.getLatitude(), bsm_1.getBusIndex().getLongitude(), bsm_1.getBusIndex().getLatitude());
                // When bus_a and bus_c are both below the segment length bus_b, the bus sits
                // between stations 0 and 1.
                if (bus_c < bus_b && bus_a < bus_b) {
                    if (list.get(bsm_1.getPosition()).getLeftlist() != null) {
                        // A station already holding a bus gets another leftlist entry: the last
                        // entry is reset to stationLength, and stationLength plus 10 per existing
                        // entry is appended. Example: [5] becomes [35, 45], then [35, 35, 55].
                        list.get(bsm_1.getPosition()).getLeftlist().set(list.get(bsm_1.getPosition()).getLeftlist().size() - 1, stationLength);
                        list.get(bsm_1.getPosition()).getLeftlist().add(stationLength + (list.get(bsm_1.getPosition()).getLeftlist().size() * 10));
                        if (list.get(bsm_1.getPosition()).getCardList() == null) {
                            ArrayList<String> sts = new ArrayList<>();
                            sts.add(bsm_1.getBusIndex().getCarNo());
                        } else {
                            list.get(bsm_1.getPosition()).getCardList().add(bsm_1.getBusIndex().getCarNo());
                        }
                    } else {
                        if (list.get(bsm_1.getPosition()).getCardList() == null) {
                            List<String> sts = new ArrayList<>();
                            sts.add(bsm_1.getBusIndex().getCarNo());
                            list.get(bsm_1.getPosition()).setCardList(sts);
                        } else {
                            list.get(bsm_1.getPosition()).getCardList().add(bsm_1.getBusIndex().getCarNo());
                        }
                        // The code treats distances as kilometres, so busdir times 1000 below 5
                        // means within 5 m. Such a bus is at the station and gets 5; any other bus
                        // gets stationLength.
                        if ((bsm_1.getBusdir() * 1000) < 5) {
                            List<Integer> ex = new ArrayList<>();
                            ex.add(5);
                            list.get(bsm_1.getPosition()).setLeftlist(ex);
                        } else {
                            List<Integer> ex = new ArrayList<>();
                            ex.add(stationLength);
                            list.get(bsm_1.getPosition()).setLeftlist(ex);
                        }
                    }
                    // The row records leftdir 1 and the bus, and the bus is added to listBus,
                    // which getLately reads.
                    list.get(bsm_1.getPosition()).setLeftdir(1);
                    list.get(bsm_1.getPosition()).setPosition(bsm_1.getPosition());
                    list.get(bsm_1.getPosition()).setBusIndex(result.get(i));
                    list.get(bsm_1.getPosition()).getListBus().add(result.get(i));
                }
            } else if (bsm_1.getPosition() == (list.size() - 1)) { //最后的位置
                // The nearest station is the last one, so only the preceding segment exists, and
                // bsm_2 becomes the station before it.
                for (int k = 0; k < list.size(); k++) {
                    if (k == bsm_1.getPosition()) {
                        if (getBsms(k - 1, lattliy) != null) {
                            bsm_2 = getBsms(k - 1, lattliy);
                        }
                    }
                }
                //最近站点到上一站的距离
                double bus_a = SettingUtil.getDistatce(bsm_1.getLongitude(), bsm_1.getLatitude(), bsm_2.getLongitude(), bsm_2.getLatitude());
                //上一站到公交车的距离
                double bus_b = SettingUtil.getDistatce(bsm_2.getLongitude(), bsm_2.getLatitude(), bsm_1.getBusIndex().getLongitude(), bsm_1.getBusIndex().getLatitude());
                //最近站点到公交车的距离
                double bus_c = SettingUtil.getDistatce(bsm_1.getLongitude(), bsm_1.getLatitude(), bsm_1.getBusIndex().getLongitude(), bsm_1.getBusIndex().getLatitude());
                // When bus_b and bus_c are both below the segment length bus_a, the bus is between
                // the last two stations, so it is attached to the second-to-last station.
                if (bus_b < bus_a && bus_c < bus_a) {
                    list.get(bsm_2.getPosition()).setPosition(bsm_2.getPosition());
                    if (list.get(bsm_2.getPosition()).getCardList() == null) {
                        List<String> sts = new ArrayList<>();
                        // bsm_2 comes from this bus's sorted copies, so its busIndex is the
                        // current bus and its busdir is the bus's distance to that station.
                        sts.add(bsm_2.getBusIndex().getCarNo());
                        list.get(bsm_2.getPosition()).setCardList(sts);
                    } else {
                        list.get(bsm_2.getPosition()).getCardList().add(bsm_2.getBusIndex().getCarNo());
                    }
                    if (list.get(bsm_2.getPosition()).getLeftlist() != null) {
                        list.get(bsm_2.getPosition()).getLeftlist().set(list.get(bsm_2.getPosition()).getLeftlist().size() - 1, stationLength);
                        list.get(bsm_2.getPosition()).getLeftlist().add(stationLength + (list.get(bsm_2.getPosition()).getLeftlist().size() * 10));
                    } else {
                        if ((bsm_2.getBusdir() * 1000) < 5) {
                            List<Integer> ex = new ArrayList<>();
                            ex.add(5);
                            list.get(bsm_2.getPosition()).setLeftlist(ex);
                        } else {
                            List<Integer> ex = new ArrayList<>();
                            ex.add(stationLength);
                            list.get(bsm_2.getPosition()).setLeftlist(ex);
                        }
                    }
                    list.get(bsm_2.getPosition()).setBusIndex(result.get(i));
                    list.get(bsm_2.getPosition()).getListBus().add(result.get(i));

                }
            } else {
                // Both neighbours exist. The preceding segment is tested first, so a bus that
                // passes both tests is attached to the earlier station.
                for (int k = 0; k < list.size(); k++) {
                    if (k == bsm_1.getPosition()) {
                        if (getBsms(k - 1, lattliy) != null) {
                            bsm_2 = getBsms(k - 1, lattliy);
                        }
                        if (getBsms(k + 1, lattliy) != null) {
                            bsm_3 = getBsms(k + 1, lattliy);
                        }
                    }
                }
                //最近站点到上一站的距离
                double bus_a = SettingUtil.getDistatce(bsm_1.getLongitude(), bsm_1.getLatitude(), bsm_2.getLongitude(), bsm_2.getLatitude());
                //上一站到公交车的距离
                double bus_b = SettingUtil.getDistatce(bsm_2.getLongitude(), bsm_2.getLatitude(), bsm_1.getBusIndex().getLongitude(), bsm_1.getBusIndex().getLatitude());
                //最近站点到公交车的距离
                double bus_c = SettingUtil.getDistatce(bsm_1.getLongitude(), bsm_1.getLatitude(), bsm_1.getBusIndex().getLongitude(), bsm_1.getBusIndex().getLatitude());
                //最近站点到下一站的距离
                double bus_d = SettingUtil.getDistatce(bsm_1.getLongitude(), bsm_1.getLatitude(), bsm_3.getLongitude(), bsm_3.getLatitude());
                //下一站到公交车的距离
                double bus_e = SettingUtil.getDistatce(bsm_3.getLongitude(), bsm_3.getLatitude(), bsm_1.getBusIndex().getLongitude(), bsm_1.getBusIndex().getLatitude());


                if (bus_b < bus_a && bus_c < bus_a) {
                    list.get(bsm_2.getPosition()).setPosition(bsm_2.getPosition());
                    if (list.get(bsm_2.getPosition()).getCardList() == null) {
                        List<String> sts = new ArrayList<>();
                        sts.add(bsm_2.getBusIndex().getCarNo());
                        list.get(bsm_2.getPosition()).setCardList(sts);
                    } else {
                        list.get(bsm_2.getPosition()).getCardList().add(bsm_2.getBusIndex().getCarNo());
                    }
                    if (list.get(bsm_2.getPosition()).getLeftlist() != null) {
                        list.get(bsm_2.getPosition()).getLeftlist().set(list.get(bsm_2.getPosition()).getLeftlist().size() - 1, stationLength);
                        list.get(bsm_2.getPosition()).getLeftlist().add(stationLength + (list.get(bsm_2.getPosition()).getLeftlist().size() * 10));
                    } else {
                        if ((bsm_2.getBusdir() * 1000) < 5) {
                            List<Integer> ex = new ArrayList<>();
                            ex.add(5);
                            list.get(bsm_2.getPosition()).setLeftlist(ex);
                        } else {
                            List<Integer> ex = new ArrayList<>();
                            ex.add(stationLength);
                            list.get(bsm_2.getPosition()).setLeftlist(ex);

                        }
                    }
                    list.get(bsm_2.getPosition()).setBusIndex(result.get(i));
                    list.get(bsm_2.getPosition()).getListBus().add(result.get(i));
                } else if (bus_e < bus_d && bus_c < bus_d) {
                    if (list.get(bsm_1.getPosition()).getCardList() == null) {
                        if (bsm_1.getBusIndex() != null) {
                            List<String> sts = new ArrayList<>();
                            sts.add(bsm_1.getBusIndex().getCarNo());
                            list.get(bsm_1.getPosition()).setCardList(sts);
                        }
                    } else {
                        if (bsm_1.getBusIndex() != null) {
                            list.get(bsm_1.getPosition()).getCardList().add(bsm_1.getBusIndex().getCarNo());
                        }
                    }
                    if (list.get(bsm_1.getPosition()).getLeftlist() != null) {
                        list.get(bsm_1.getPosition()).getLeftlist().set(list.get(bsm_1.getPosition()).getLeftlist().size() - 1, stationLength);
                        list.get(bsm_1.getPosition()).getLeftlist().add(stationLength + (list.get(bsm_1.getPosition()).getLeftlist().size() * 10));
                    } else {
                        if ((bsm_1.getBusdir() * 1000) < 5) {
                            List<Integer> ex = new ArrayList<>();
                            ex.add(5);
                            list.get(bsm_1.getPosition()).setLeftlist(ex);
                        } else {
                            List<Integer> ex = new ArrayList<>();
                            ex.add(stationLength);
                            list.get(bsm_1.getPosition()).setLeftlist(ex);
                        }
                    }

                    list.get(bsm_1.getPosition()).setLeftdir(1);
                    list.get(bsm_1.getPosition()).setPosition(bsm_1.getPosition());
                    list.get(bsm_1.getPosition()).setBusIndex(result.get(i));
                    list.get(bsm_1.getPosition()).getListBus().add(result.get(i));
                }
            }
        }
        System.out.println("小车和站信息：" + list);
    }

    /**
     * 获取指定位置的站点对象
     */
    private BsmBean getBsms(int i, List<BsmBean> lattliy) {
        // Linear search of the sorted copies by original row index; returns null for an index
        // outside the line, such as -1 or list.size().
        for (int n = 0; n < lattliy.size(); n++) {
            if (i == lattliy.get(n).getPosition()) {
                return lattliy.get(n);
            }
        }
        return null;
    }

    private void noInfo() {
        // Resets all three arrival rows to the no-bus text and clears their times, distances and
        // units.
        oneStation.setText("");
        oneLine.setText("暂无车辆信息");
        oneRange.setText("");
        twoStation.setText("");
        twoLine.setText("暂无车辆信息");
        twoRange.setText("");
        threeStation.setText("");
        threeLine.setText("暂无车辆信息");
        threeRange.setText("");
        threeMin.setText("");
        twoMin.setText("");
        oneMin.setText("");
    }

    /**
     * 获取最近的车辆，并且得到进站以及时间
     */
    private void getLately() {
        // Walks from the selected station back toward the first, collecting up to three buses (k
        // counts them) in order of closeness, and fills rows one to three. Each row shows the
        // stops remaining, the distance along the line and the time from SettingUtil.getBusTime.
        oneLine.setTextColor(getResources().getColor(R.color.ssgj_grady));
        twoLine.setTextColor(getResources().getColor(R.color.ssgj_grady));
        threeLine.setTextColor(getResources().getColor(R.color.ssgj_grady));
        int k = 0;
        // With the first station selected, no station lies before it to hold an approaching bus,
        // so the rows are cleared.
        if (selectedIndex != 0) {
            for (int b = selectedIndex; b >= 0; b--) {
                if (k >= 3) {
                    break;
                }
                // A row without a leftlist holds no bus.
                if (list.get(b).getLeftlist() == null) {
                    continue;
                }
                List<BusLineBean> listBus = list.get(b).getListBus();
                // Several buses on one station are sorted by distance to the next station, nearest
                // first, so the one closest to the selected station fills the earlier row.
                if (listBus.size() > 1) {
                    // A next station exists only when b is not the last row; otherwise the busJl
                    // values already stored are used for sorting.
                    if ((list.size() - 1) > b) {//选择站点不是最后一个站点，
                        for (int x = 0; x < listBus.size(); x++) {
                            double jl = SettingUtil.getDistatce(list.get(b + 1).getLongitude(), list.get(b + 1).getLatitude(), listBus.get(x).getLongitude(), listBus.get(x).getLatitude());
                            listBus.get(x).setBusJl(jl);
                        }
                    }
                    Collections.sort(listBus, new Comparator<BusLineBean>() {
                        @Override
                        public int compare(BusLineBean o1, BusLineBean o2) {
                            Double p1 = new Double(o1.getBusJl());
                            Double p2 = new Double(o2.getBusJl());
                            return p1.compareTo(p2);
                        }
                    });
                }
                for (int a = 0; a < listBus.size(); a++) {
                    int station = selectedIndex - b;  //获取当前车站偏离目标站几个站点
                    // At the selected station itself, only buses whose leftlist value is 5 or less
                    // are counted; the first value above 5 ends the scan of that station.
                    if (selectedIndex == b) {
                        if (list.get(b).getLeftlist().get(a) > 5) {
                            break;
                        }
                    }
                    k++;
                    Log.e("AAAAAAAAAAAAAAAAAAAAA", a + "");
                    System.out.println("排序前：" + listBus.get(a));
                    System.out.println("排序前：" + listBus);
                    // Distance along the line from this bus to the selected station.
                    double jl = getStationJl(b, listBus.get(a));
                    String dist = "";
                    // Distances under 1 km are shown in metres; for example, 0.5 becomes "500.0m".
                    if (jl < 1) {
                        dist = jl * 1000 + "m";
                    } else {
                        dist = jl + "km";
                    }
                    if (k == 1) {
                        // The first bus also records its station in adapter.bigBus for the strip.
                        adapter.bigBus = b;
                        if (station == 0) {
                            if (list.get(b).getLeftlist().get(a) > 5) {
                                oneLine.setText("即将到站");
                                station = 0;
                            } else {
                                // At the selected station with a value of 5 or less, the bus has
                                // arrived, so the distance shown and the distance passed to the
                                // time calculation are both set to 0.
                                oneLine.setText("已到站");
                                station = 0;
                                dist = 0 + "m";
                                jl = 0;
                                adapter.bigBus = b;
                            }

                            oneLine.setTextColor(getResources().getColor(R.color.bus_station_color));
                        } else if (station == 1) {
                            if (list.get(b).getLeftlist().get(a) > 5) {
                                oneLine.setText("即将到站");
                                station = 0;
                            } else {
                                oneLine.setText(station + "站");
                            }

                            oneLine.setTextColor(getResources().getColor(R.color.bus_station_color));
                        } else {
                            if (list.get(b).getLeftlist().get(a) > 5) {
                                station = station - 1;
                                oneLine.setText(station + "站");
                            } else {
                                oneLine.setText(station + "站");
                            }
                        }
                        // The time uses the possibly adjusted stop count and the line distance jl.
                        oneStation.setText(SettingUtil.getBusTime(jl, station) + "");
                        oneRange.setText(dist);
                        oneMin.setText("分");
                    } else if (k == 2) {
                        // Rows two and three apply the same stop and status rules to their own
                        // views.
                        if (station == 0) {
                            if (list.get(b).getLeftlist().get(a) > 5) {
                                twoLine.setText("即将到站");
                            } else {
                                twoLine.setText("已到站");
                                station = 0;
                                dist = 0 + "m";
                                jl = 0;
                            }
                            oneLine.setTextColor(getResources().getColor(R.color.bus_station_color));
                        } else if (station == 1) {
                            if (list.get(b).getLeftlist().get(a) > 5) {
                                twoLine.setText("即将到站");
                                station = 0;
                            } else {
                                twoLine.setText(station + "站");
                            }
                        } else {
                            if (list.get(b).getLeftlist().get(a) > 5) {
                                station = station - 1;
                                twoLine.setText(station + "站");
                            } else {
                                twoLine.setText(station + "站");
                            }
                        }
                        twoStation.setText(SettingUtil.getBusTime(jl, station) + "");
                        twoRange.setText(dist);
                        twoMin.setText("分");
                    } else if (k == 3) {
                        if (station == 0) {
                            if (list.get(b).getLeftlist().get(a) > 5) {
                                threeLine.setText("即将到站");
                                station = 0;
                            } else {
                                threeLine.setText("已到站");
                                station = 0;
                                dist = 0 + "m";
                                jl = 0;

                            }
                        } else if (station == 1) {
                            if (list.get(b).getLeftlist().get(a) > 5) {
                                threeLine.setText("即将到站");
                                station = 0;
                            } else {
                                threeLine.setText(station + "站");
                            }
                        } else {
                            if (list.get(b).getLeftlist().get(a) > 5) {
                                station = station - 1;
                                threeLine.setText(station + "站");
                            } else {
                                threeLine.setText(station + "站");
                            }
                        }
                        threeStation.setText(SettingUtil.getBusTime(jl, station) + "");
                        threeRange.setText(dist);
                        threeMin.setText("分");
                    }
                    if (k >= 3) {
                        break;
                    }
                }
                if (k < 3) {
                    continue;
                }
            }

            // Rows that no bus reached are given the no-bus text.
            if (k == 1) {
                twoStation.setText("");
                twoLine.setText("暂无车辆信息");
                twoRange.setText("");
                threeStation.setText("");
                threeLine.setText("暂无车辆信息");
                threeRange.setText("");
                threeMin.setText("");
                twoMin.setText("");
            } else if (k == 2) {
                threeStation.setText("");
                threeLine.setText("暂无车辆信息");
                threeRange.setText("");
                threeMin.setText("");
            }
            // With no bus at all, the rows are hidden, the no-bus view is shown and the adapter's
            // marker is cleared.
            if (k == 0) {
                layout_2.setVisibility(View.GONE);
                nobuss.setVisibility(View.VISIBLE);
                adapter.bigBus = -1;
                adapter.notifyDataSetChanged();
            } else {
                layout_2.setVisibility(View.VISIBLE);
                nobuss.setVisibility(View.GONE);
            }
        } else {
            noInfo();
        }


        System.out.println("list---" + list);
    }

    /**
     * 计算距离
     */

    private double getStationJl(int n, BusLineBean index) {
        // Adds the bus's straight distance to station n+1 to each station-to-station leg up to
        // selectedIndex, then rounds half up to two decimals. Example: 0.3 to station n+1 plus a
        // next leg of 0.5, with selectedIndex n+2, gives 0.8. A null bus starts from station n
        // instead. When n equals selectedIndex the loop does not run and -1 is returned.
        System.out.println("index----" + n);
        System.out.println("b----" + selectedIndex);
        // A value of -1 marks that no leg has been summed yet.
        double a = -1;
        for (int i = 0; i < (selectedIndex - n); i++) {
            if (i == 0) {
                if (index != null) {
                    if (a == -1) {
                        a = SettingUtil.getDistatce(index.getLongitude(), index.getLatitude(), list.get(n + i + 1).getLongitude(), list.get(n + i + 1).getLatitude());
                    } else {
                        a += SettingUtil.getDistatce(index.getLongitude(), index.getLatitude(), list.get(n + i + 1).getLongitude(), list.get(n + i + 1).getLatitude());
                    }
                } else {
                    if (a == -1) {
                        a = SettingUtil.getDistatce(list.get(n + i).getLongitude(), list.get(n + i).getLatitude(), list.get(n + i + 1).getLongitude(), list.get(n + i + 1).getLatitude());
                    } else {
                        a += SettingUtil.getDistatce(list.get(n + i).getLongitude(), list.get(n + i).getLatitude(), list.get(n + i + 1).getLongitude(), list.get(n + i + 1).getLatitude());
                    }
                }
            } else {
                if (a == -1) {
                    a = SettingUtil.getDistatce(list.get(n + i).getLongitude(), list.get(n + i).getLatitude(), list.get(n + i + 1).getLongitude(), list.get(n + i + 1).getLatitude());
                } else {
                    a += SettingUtil.getDistatce(list.get(n + i).getLongitude(), list.get(n + i).getLatitude(), list.get(n + i + 1).getLongitude(), list.get(n + i + 1).getLatitude());
                }
            }
        }
        // Rounds half up to two decimals, so 0.805 becomes 0.81 and 0.804 becomes 0.8.
        BigDecimal bigDecimal = new BigDecimal(a);
        a = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return a;
    }

    private double getStationJl(int n) {
        // Sums the same legs, but each leg starts at the bus recorded on row n+i when there is
        // one, and otherwise at that station.
        System.out.println("index----" + n);
        System.out.println("b----" + selectedIndex);
        double a = -1;
        for (int i = 0; i < (selectedIndex - n); i++) {
            if (list.get(n + i).getBusIndex() != null) {
                if (a == -1) {
                    a = SettingUtil.getDistatce(list.get(n + i).getBusIndex().getLongitude(), list.get(n + i).getBusIndex().getLatitude(), list.get(n + i + 1).getLongitude(), list.get(n + i + 1).getLatitude());
                } else {
                    a += SettingUtil.getDistatce(list.get(n + i).getBusIndex().getLongitude(), list.get(n + i).getBusIndex().getLatitude(), list.get(n + i + 1).getLongitude(), list.get(n + i + 1).getLatitude());
                }
            } else {
                if (a == -1) {
                    a = SettingUtil.getDistatce(list.get(n + i).getLongitude(), list.get(n + i).getLatitude(), list.get(n + i + 1).getLongitude(), list.get(n + i + 1).getLatitude());
                } else {
                    a += SettingUtil.getDistatce(list.get(n + i).getLongitude(), list.get(n + i).getLatitude(), list.get(n + i + 1).getLongitude(), list.get(n + i + 1).getLatitude());
                }
            }
        }
        BigDecimal bigDecimal = new BigDecimal(a);
        a = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return a;
    }


    /**
     * 获取最近的车辆
     */
    private List<BusLineBean> getLately(List<BusLineBean> result) {
        // Orders buses by straight distance from the stored user coordinates using BsmBean copies
        // (car number in stationid, distance in busdir), then looks up the originals of the first
        // three by car number. Null input gives null, and reading three sorted entries requires at
        // least three buses.
        if (result == null) {
            return null;
        }
        latelyList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            BsmBean bean = new BsmBean();
            bean.setStationid(result.get(i).getCarNo());
            bean.setLongitude(result.get(i).getLongitude());
            bean.setLatitude(result.get(i).getLatitude());
            bean.setBusdir(SettingUtil.getDistatce(Apis.longitude, Apis.latitude, bean.getLongitude(), bean.getLatitude()));
            latelyList.add(bean);
        }
        ComparatorBusLine cpt = new ComparatorBusLine();
        Collections.sort(latelyList, cpt);
        List<BusLineBean> list = new ArrayList<>();
        for (int x = 0; x < 3; x++) {
            for (int i = 0; i < result.size(); i++) {
                if (latelyList.get(x).getStationid() == result.get(i).getCarNo()) {
                    list.add(result.get(i));
                    break;
                }
            }
        }
        return list;
    }

    class RefreshThread extends Thread {
        /**
         * Timer thread: while exit stays true, it sleeps 30 s and then sends message 1 to handler,
         * so the refresh runs in handleMessage. Clearing exit ends the loop after the current
         * sleep, and an interrupt ends it through the catch.
         */
        public volatile boolean exit = true;

        @Override
        public void run() {
            try {
                while (exit) {
                    Log.i("RefreshThread------", "开始定时任务");
                    Thread.sleep(30 * 1000);
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void scrollRecycleView(int position, int scrllOffset) {

        ((LinearLayoutManager) recyclerview.getLayoutManager()).scrollToPositionWithOffset(position, scrllOffset);
    }


    /**
     * Station taps arrive through the adapter listener set in initView; this callback has no body.
     */
    @Override
    public void onBusStationClick(View v, BusLineItem item) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the pending task stops timed refreshes while the activity is hidden; onRestart
        // resumes them after a fresh 30 s delay.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(refreshTask, 30 * 1000);
    }

    /**
     * 收藏或取消收藏
     */
    private void colletionBuss(int i) {
        // When i is 1, only the icon is set to match storage; when i is 2, the favourite is
        // toggled. The key joins line id, direction and station id, so line "12", direction 1 and
        // station "300" give "121300"; the lookup also matches the station name.
        if (list == null || list.size() == 0) {
            return;
        }
        String name = list.get(selectedIndex).getStationname();
        colletion = dataDao.query("id", searchBean.getLineid() + direction + stationBs.getStationid(), "collectionName", name, CollectionBean.class);

        if (colletion != null && colletion.size() > 0) {
            collectIcon.setImageResource(R.mipmap.bot_icon03_store_on);
            // When a favourite already exists, deleting the first match removes it and restores
            // the empty icon.
            if (i == 2) {
                dataDao.delete(colletion.get(0));
                collectIcon.setImageResource(R.mipmap.bot_icon03_store);
                showToast("取消收藏");
            }

        } else {
            collectIcon.setImageResource(R.mipmap.bot_icon03_store);
            if (i == 2) {
                // Start and end come from the labels, so they follow the direction currently
                // shown; the coordinates come from stationBs, the selected station.
                CollectionBean bean = new CollectionBean();
                bean.setDirection(searchBean.getDirection());
                bean.setEnd(endName.getText().toString());
                bean.setStart(starName.getText().toString());
                bean.setLatitude(stationBs.getLatitude());
                bean.setLongitude(stationBs.getLongitude());
                bean.setLineid(searchBean.getLineid());
                bean.setNumber(searchBean.getNumber());
                bean.setLinename(searchBean.getLinename());
                bean.setOrder(searchBean.getOrder());
                bean.setRadius(searchBean.getRadius());
                bean.setReserve2(searchBean.getReserve2());
                bean.setReserve3(searchBean.getReserve3());
                bean.setReserve4(searchBean.getReserve4());
                bean.setId(searchBean.getLineid() + direction + stationBs.getStationid());
                bean.setCollectionName(name);
                dataDao.update(bean);
                showToast("收藏成功");
                collectIcon.setImageResource(R.mipmap.bot_icon03_store_on);
            }
        }
    }

    /**
     * The loading, stop and error hooks from RealtConstract.View have no body; the user sees
     * errors only through the toasts in returnData.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}
