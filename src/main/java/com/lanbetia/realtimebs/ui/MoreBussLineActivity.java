/*
 * Shows one bus line's stations for one direction, marks where each live bus sits between
 * stations, and lists the buses coming toward a selected station with stop counts, distances and
 * estimated arrival times. Control runs from initView to a location fix, then the station query
 * (load code 1001), then the bus position query (1002), and both answers arrive in returnData. On
 * each 1002 answer, returnData rebuilds list from stationList, places buses with setBusStation and
 * refills moreBussLineBeans in getLately. The fields list, stationList, stationIndex and
 * moreBussLineBeans are shared state that is rewritten on every poll, and stationIndex must be
 * chosen before buses are placed and arrivals built. A Handler asks for bus positions again every
 * 30 seconds while the screen is visible, and colletionBuss keeps the favourite icon in step with
 * a stored record for the line, direction and selected station.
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
import com.lanbetia.realtimebs.adapter.MoreBussAdapter;
import com.lanbetia.realtimebs.api.Apis;
import com.lanbetia.realtimebs.base.BaseActivity;
import com.lanbetia.realtimebs.bean.BsmBean;
import com.lanbetia.realtimebs.bean.BusLineBean;
import com.lanbetia.realtimebs.bean.CollectionBean;
import com.lanbetia.realtimebs.bean.CommonlyBean;
import com.lanbetia.realtimebs.bean.DataBean;
import com.lanbetia.realtimebs.bean.MoreBussLineBean;
import com.lanbetia.realtimebs.bean.StationBean;
import com.lanbetia.realtimebs.constract.RealtConstract;
import com.lanbetia.realtimebs.db.XutilsDataDao;
import com.lanbetia.realtimebs.persenter.RealtimePersenter;
import com.lanbetia.realtimebs.recycleview.DefaultItemDecoration;
import com.lanbetia.realtimebs.utils.ComparatorBusLine;
import com.lanbetia.realtimebs.utils.JsonUitl;
import com.lanbetia.realtimebs.utils.LocationClientUtils;
import com.lanbetia.realtimebs.utils.SettingUtil;
import com.lanbetia.realtimebs.widget.BusLineView;
import com.lanbetia.realtimebs.widget.model.BusLineItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view, so both server answers come back through returnData, and as the
 * location callback that starts each full reload.
 */
public class MoreBussLineActivity extends BaseActivity implements RealtConstract.View, BusLineView.OnBusStationClickListener, LocationClientUtils.LocationOcalback {

    @BindView(R2.id.Refresh)
    LinearLayout Refresh;
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.station)
    TextView station;
    @BindView(R2.id.close)
    ImageView close;
    private RealtConstract.Presenter presenter;
    /**
     * One entry per station of the current direction, rebuilt by getlatelyStation on each answer;
     * setBusStation adds bus marks to these entries and getLately reads them.
     */
    private List<BsmBean> list;
    private int changeD = 1;
    private MoreBussAdapter adapter;
    /**
     * Request parameters (direction and lineId) sent with both the station query and the bus
     * position query.
     */
    private Map<String, String> map;
    private LinearLayoutManager mLayoutManager;
    private XutilsDataDao dataDao;
    private CommonlyBean searchBean;
    /**
     * Arrival rows shown by the adapter; getLately clears and refills them, and they are also
     * cleared when a position poll returns no buses or fails.
     */
    private List<MoreBussLineBean> moreBussLineBeans;
    /**
     * Direction taken from the intent's line bean; it goes into map and into the favourite record
     * key.
     */
    int direction;
    private String endStr;

    @BindView(R2.id.stationChange)
    LinearLayout stationChange;

    private String startStr;
    @BindView(R2.id.starName)
    TextView starName;
    @BindView(R2.id.endName)
    TextView endName;
    @BindView(R2.id.ritgh_icon)
    ImageView rightIcon;
    /**
     * Station bean at stationIndex, set together with the selected list entry; colletionBuss reads
     * it for the favourite key and coordinates.
     */
    private StationBean stationBs;
    @BindView(R2.id.collectIcon)
    ImageView collectIcon;
    @BindView(R2.id.CollectionLayout)
    LinearLayout CollectionLayout;
    private List<CollectionBean> colletion;
    @BindView(R2.id.pjText)
    TextView pjText;
    @BindView(R2.id.title_text)
    TextView titleText;
    private List<BsmBean> latelyList;
    /**
     * Optional station name from the intent; when present it picks the selected station by name
     * instead of by distance.
     */
    private String stationName;

    @Override
    protected int getLayoutId() {
        return R.layout.more_and_bussline;
    }

    private boolean changeFlag=true;
    /**
     * Mark stored in a station's leftlist for a bus between that station and the next; the other
     * mark, 5, stands for a bus at the station, and getLately reads values up to 5 as being at the
     * stop.
     */
    int stationLength=35;
    @Override
    protected void initView() {
        moreBussLineBeans=new ArrayList<>();
        map = new HashMap<>();
        dataDao = XutilsDataDao.getInstance(this);
        rightIcon.setImageResource(R.mipmap.map_station);
        // Everything below depends on this bean; when it is missing the screen shows a toast and
        // finishes.
        searchBean= (CommonlyBean) getIntent().getSerializableExtra("bus");

        stationName = getIntent().getStringExtra("station");
        if (searchBean !=null){
            titleText.setText(searchBean.getLinename());
            startStr=searchBean.getStart();
            endStr=searchBean.getEnd();
            starName.setText(startStr);
            endName.setText(endStr);
            pjText.setText("首末班车 "+searchBean.getReserve2()+"-"+searchBean.getReserve3()+" 票价："+searchBean.getReserve4());
            direction=searchBean.getDirection();
            changeD=direction;
            map.put("direction",direction+"");
            map.put("lineId",searchBean.getLineid());
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            presenter = new RealtimePersenter(this,this);
            dataDao = XutilsDataDao.getInstance(this);

            list=new ArrayList<>();
            // The adapter holds the same list object that getLately clears and refills, so
            // notifyDataSetChanged is enough to show new rows.
            adapter = new MoreBussAdapter(moreBussLineBeans,MoreBussLineActivity.this,1);
            recycler.setAdapter(adapter);
            mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recycler.addItemDecoration(new DefaultItemDecoration(this,0.8f, Apis.lineItem));
            recycler.setLayoutManager(mLayoutManager);

            // flag is set false so getlatelyStation picks the nearest station again, and the new
            // location fix then starts the full station and bus reload.
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag=false;
                    getLoacation();
                }
            });

            // Refresh bus positions every 30 seconds
            handler.postDelayed(refreshRunnable,30000);

        }else {
            showToast("没找到路线信息");
            finish();
        }
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps stationIndex from indexing an empty list, which is the state
                // before stations load or after an empty answer.
                if (stationList==null || stationList.isEmpty()){
                    return;
                }
                // Hands the selected station to the map screen by writing it into searchBean
                // before that bean is serialized as the common extra.
                searchBean.setStationname(stationList.get(stationIndex).getStationname());
                searchBean.setStationid(stationList.get(stationIndex).getStationid());
                Intent intent = new Intent();
                intent.setClass(MoreBussLineActivity.this, BusListMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("common", searchBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        CollectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 2 toggles the favourite; mode 1, used after loads, only refreshes the icon.
                colletionBuss(2);
            }
        });

        stationChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stationList==null || stationList.isEmpty()){
                    return;
                }
                Bundle bundle=new Bundle();
                bundle.putSerializable("station",(Serializable) stationList.get(stationIndex));
                Intent intent=new Intent();
                intent.setClass(MoreBussLineActivity.this,StationActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Starts the first load; both the location callback and its failure path send the station
        // query.
        getLoacation();
    }

    /**
     * Each call asks for one location fix; on success or failure the station query follows, so the
     * line still loads when no location is available.
     */
    private void getLoacation(){
        LocationClientUtils.getLocationIns().startLocation(this);
        LocationClientUtils.getLocationIns().setLocationOcalback(this);
    }

    private void setTiming(){
        map.put("direction",direction+"");
        map.put("lineId",searchBean.getLineid());
        presenter.loadData(map,"查询中...", Apis.queryBusStation,1001);
    }

    @Override
    public void getLoactionInfo(String add, BDLocation bdLocation) {
        // Coordinates are stored only when the fix lies in the city named here; otherwise the
        // previous Apis coordinates stay, and the nearest-station search uses them.
        if (bdLocation.getCity().contains("遵义")){
            Apis.latitude=bdLocation.getLatitude();
            Apis.longitude=bdLocation.getLongitude();
        }
        presenter.loadData(map,"查询中...", Apis.queryBusStation,1001);
        // Stops after one fix, so each reload works from a single location.
        LocationClientUtils.getLocationIns().stopLocation();
    }

    @Override
    public void loactionFail() {
        // Loads the line with whatever coordinates Apis already holds.
        presenter.loadData(map,"查询中...", Apis.queryBusStation,1001);

    }

    private void changeDirection(){
        flag=false;
        if (changeD==1){
            changeD=2;
        }else if (changeD==2){
            changeD=1;
        }

        if (changeFlag){
            starName.setText(endStr);
            endName.setText(startStr);
            changeFlag=false;
        }else {
            starName.setText(startStr);
            endName.setText(endStr);
            changeFlag=true;
        }

        if (direction==1){
            direction=2;
        }else if (direction==2){
            direction=1;
        }
        setTiming();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop the 30-second refresh chain when the screen is hidden. onRestart starts it
        // again.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Removing first leaves only one pending runnable, so repeated restarts never stack two
        // 30-second chains.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable,30000);
    }

    private void setRes(int current){
        for (int i = 0; i < list.size(); i++) {
            if (current==i){
                list.get(i).setSelect(true);
            }else {
                list.get(i).setSelect(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Stations for the current direction, parsed from the 1001 answer; they are kept between polls
     * because the timed refresh only asks for bus positions again.
     */
    private List<StationBean> stationList;

    @Override
    public void returnData(DataBean result, int load) {
        if (result==null){
            showToast("没有找到数据");
            return;
        }else if (result.getResultCode()!=0){
            // When a position poll fails, the station list is still rebuilt and the arrival rows
            // cleared, so bus marks and arrivals from the last poll disappear.
            if (load==1002){
                getlatelyStation();
                moreBussLineBeans.clear();
                adapter.notifyDataSetChanged();
            }
            showToast(result.getErrorMsg());
            return;
        }else if(TextUtils.isEmpty(result.getData())){
            showToast("没有找到数据");
            return;
        }

        if (load==1001){
            stationList= JsonUitl.stringToList(result.getData(),StationBean.class);
            // An empty station list ends the chain here, before any bus request.
            if (stationList==null || stationList.size()<=0){
                showToast("暂无数据");
                return;
            }else {
                // Bus positions are asked for only once stations are known, because placing buses
                // needs them.
                presenter.loadData(map,"查询中...", Apis.fetchBusPosition,1002);
            }
        }else if (load==1002){
            List<BusLineBean> buslineList= JsonUitl.stringToList(result.getData(),BusLineBean.class);
            if (buslineList!=null && buslineList.size()>0){
                if (stationList==null || stationList.isEmpty()){
                    adapter.notifyDataSetChanged();
                }else {
                    // Order matters: getlatelyStation rebuilds list with fresh entries and sets
                    // stationIndex, so marks from the previous poll are not kept; setBusStation
                    // then marks those entries, and getLately reads the marks relative to
                    // stationIndex.
                    getlatelyStation();
                    setBusStation(buslineList);
                    getLately();
                    adapter.notifyDataSetChanged();
                    colletionBuss(1);
                }
            }else {
                // With no buses the stations still show, but there are no arrival rows.
                showToast("暂无数据");
                getlatelyStation();
                moreBussLineBeans.clear();
                adapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Index of the selected station in both list and stationList; it starts at 0 and keeps its
     * last value when a name lookup finds no match.
     */
    int stationIndex=0;
    private void getlatelyStation() {
        // list is cleared before the guard, so empty station data leaves it empty and
        // colletionBuss then returns early.
        list.clear();
        if (stationList==null || stationList.isEmpty()){
            return;
        }
        if (TextUtils.isEmpty(stationName)){
            // No station given: select the station nearest to the current location
            double stationJl=0;
            for (int i = 0; i < stationList.size(); i++) {
                BsmBean bsmBean = new BsmBean();
                bsmBean.setLineid(stationList.get(i).getLineid());
                bsmBean.setDirection(stationList.get(i).getDirection());
                bsmBean.setLatitude(stationList.get(i).getLatitude());
                bsmBean.setLongitude(stationList.get(i).getLongitude());
                bsmBean.setStationname(stationList.get(i).getStationname());
                bsmBean.setStationid(stationList.get(i).getStationid());
                bsmBean.setRadius(stationList.get(i).getRadius());
                // Every entry starts with leftdir 0 and position -1; setBusStation changes these
                // only on entries that receive a bus.
                bsmBean.setLeftdir(0);
                bsmBean.setPosition(-1);
                // The nearest search runs while flag is false, which is its starting value and the
                // value Refresh sets.
                if (!flag){
                    if (stationJl == 0) {
                        stationIndex=i;
                        stationJl = SettingUtil.getDistatce(Apis.longitude, Apis.latitude, bsmBean.getLongitude(), bsmBean.getLatitude());
                    } else {
                        double st = SettingUtil.getDistatce(Apis.longitude, Apis.latitude, bsmBean.getLongitude(), bsmBean.getLatitude());
                        if (st < stationJl) {
                            stationIndex=i;
                            stationJl = st;
                        }
                    }
                }
                bsmBean.setSelect(false);
                list.add(bsmBean);
            }
        }else {
            for (int i = 0; i < stationList.size(); i++) {
                // The loop does not stop on a match, so when names repeat the last matching
                // station is selected; with no match stationIndex keeps its previous value.
                if (stationName.equals(stationList.get(i).getStationname())){
                    stationIndex=i;
                }
                BsmBean bsmBean = new BsmBean();
                bsmBean.setLineid(stationList.get(i).getLineid());
                bsmBean.setDirection(stationList.get(i).getDirection());
                bsmBean.setLatitude(stationList.get(i).getLatitude());
                bsmBean.setLongitude(stationList.get(i).getLongitude());
                bsmBean.setStationname(stationList.get(i).getStationname());
                bsmBean.setStationid(stationList.get(i).getStationid());
                bsmBean.setRadius(stationList.get(i).getRadius());
                bsmBean.setLeftdir(0);
                bsmBean.setPosition(-1);
                bsmBean.setSelect(false);
                list.add(bsmBean);
            }
        }
        // Marks the chosen station and drives the header text and favourite state from it.
        list.get(stationIndex).setSelect(true);
        // list is filled only in this method, so a non-empty list always comes with stationBs set,
        // which colletionBuss relies on.
        stationBs = stationList.get(stationIndex);
        station.setText("当前站点："+stationBs.getStationname());
        colletionBuss(1);
    }

    // Places each bus between the stations closest to it
    private void setBusStation(List<BusLineBean> busList) {
        // For each bus, copies every station, tagging each copy with its route index (position)
        // and its distance to the bus (busdir), orders the copies with ComparatorBusLine and takes
        // the first three as center, left and right. Reading three entries needs at least three
        // stations.
        for (int i = 0; i < busList.size(); i++) {
            List<BsmBean> related = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                BsmBean allStationBean = list.get(j);
                BsmBean curStation = new BsmBean();
                curStation.setSelect(allStationBean.isSelect());
                curStation.setDirection(allStationBean.getDirection());
                curStation.setLatitude(allStationBean.getLatitude());
                curStation.setLineid(allStationBean.getLineid());
                curStation.setLongitude(allStationBean.getLongitude());
                curStation.setStationname(allStationBean.getStationname());
                curStation.setStationid(allStationBean.getStationid());
                curStation.setLeftdir(allStationBean.getLeftdir());
                curStation.setPosition(j);
                curStation.setBusIndex(busList.get(i));
                curStation.setRadius(allStationBean.getRadius());
                curStation.setBusdir(SettingUtil.getDistatce(busList.get(i).getLongitude(), busList.get(i).getLatitude(), curStation.getLongitude(), curStation.getLatitude()));
                related.add(curStation);
            }

            Collections.sort(related, new ComparatorBusLine());
            BsmBean center = related.get(0);
            BsmBean left = related.get(1);
            BsmBean right = related.get(2);

            center.getRadius();

            // A bus near the first station can only be on the segment toward station 1, so right
            // is replaced by that route neighbour, found through getBsms.
            if (center.getPosition() == 0) {
                double yjs = 0;
                for (int w = 0; w < list.size(); w++) {
                    if (w == center.getPosition()) {
                        int leftWidth = w + 1;
                        // getBsms returns null for an index outside the route, and in that case
                        // the third sorted copy stays as right.
                        if (getBsms(leftWidth, related) != null) {
                            right = getBsms(leftWidth, related);
                        }
                    }
                }
                // tmp is center to bus, rights is center to next station and yjs is next station
                // to bus. The bus counts as on the segment only when both bus distances are
                // shorter than the segment: with stations 0.4 apart, a bus 0.1 from center and 0.3
                // from the next is placed, while one 0.5 from the next is not.
                double tmp = SettingUtil.getDistatce(center.getLongitude(), center.getLatitude(), center.getBusIndex().getLongitude(), center.getBusIndex().getLatitude());
                double rights = SettingUtil.getDistatce(center.getLongitude(), center.getLatitude(), right.getLongitude(), right.getLatitude());
                yjs = SettingUtil.getDistatce(right.getLongitude(), right.getLatitude(), center.getBusIndex().getLongitude(), center.getBusIndex().getLatitude());


                if (yjs < rights && tmp < rights) {
                    // Each entry's leftlist holds one mark per bus on its segment. A further bus
                    // rewrites the last mark to stationLength and appends 35 plus ten for each
                    // mark already there: [5] becomes [35, 45], then [35, 35, 55].
                    if (list.get(center.getPosition()).getLeftlist()!=null){
                        list.get(center.getPosition()).getLeftlist().set(list.get(center.getPosition()).getLeftlist().size()-1,stationLength);
                        list.get(center.getPosition()).getLeftlist().add(stationLength + list.get(center.getPosition()).getLeftlist().size()*10);
                    }else if ((center.getBusdir() * 1000) < 5){
                        List<Integer> integers=new ArrayList<>();
                        integers.add(5);
                        list.get(center.getPosition()).setLeftlist(integers);
                    }else {
                        List<Integer> integers=new ArrayList<>();
                        integers.add(stationLength);
                        list.get(center.getPosition()).setLeftlist(integers);
                    }
                   
                    // Marks the entry as holding a bus; busIndex keeps the latest bus, and listBus
                    // keeps all of them in placement order.
                    list.get(center.getPosition()).setLeftdir(1);
                    list.get(center.getPosition()).setPosition(center.getPosition());
                    list.get(center.getPosition()).setBusIndex(busList.get(i));
                    list.get(center.getPosition()).getListBus().add(busList.get(i));
                }

            } else if (center.getPosition() == list.size() - 1) {
                double yjs = 0;
                for (int w = 0; w < list.size(); w++) {
                    if (w == center.getPosition()) {
                        int leftWidth = w - 1;
                        if (getBsms(leftWidth, related) != null) {
                            left = getBsms(leftWidth, related);
                        }
                    }
                }
                // Same between-test as for the first station, applied to the segment from the
                // previous station to the last one.
                double lefts = SettingUtil.getDistatce(center.getLongitude(), center.getLatitude(), left.getLongitude(), left.getLatitude());
                yjs = SettingUtil.getDistatce(left.getLongitude(), left.getLatitude(), center.getBusIndex().getLongitude(), center.getBusIndex().getLatitude());
                double tmp = SettingUtil.getDistatce(center.getLongitude(), center.getLatitude(), center.getBusIndex().getLongitude(), center.getBusIndex().getLatitude());


                if (yjs < lefts && tmp < lefts) {
                    list.get(left.getPosition()).setPosition(left.getPosition());
                    if (list.get(left.getPosition()).getLeftlist()!=null){
                        list.get(left.getPosition()).getLeftlist().set(list.get(left.getPosition()).getLeftlist().size()-1,stationLength);
                        list.get(left.getPosition()).getLeftlist().add(stationLength + list.get(left.getPosition()).getLeftlist().size()*10);
                    }else if ((left.getBusdir() * 1000) < 5){
                        List<Integer> integers=new ArrayList<>();
                        integers.add(5);
                        list.get(left.getPosition()).setLeftlist(integers);
                    }else {
                        List<Integer> integers=new ArrayList<>();
                        integers.add(stationLength);
                        list.get(left.getPosition()).setLeftlist(integers);
                    }

                    list.get(left.getPosition()).setBusIndex(busList.get(i));
                    list.get(left.getPosition()).getListBus().add(busList.get(i));
                }

            } else {
                // Both neighbours are replaced by route neighbours. The segment behind the center
                // is tested first and wins when both tests pass, and a bus that passes neither
                // test is not placed on the line at all.
                double yjs = 0;
                for (int w = 0; w < list.size(); w++) {
                    if (w == center.getPosition()) {
                        int leftWidth = w - 1;
                        if (getBsms(leftWidth, related) != null) {
                            left = getBsms(leftWidth, related);
                        }
                        int rightWidth = w + 1;
                        if (getBsms(rightWidth, related) != null) {
                            right = getBsms(rightWidth, related);
                        }
                    }
                }


                double lefts = SettingUtil.getDistatce(center.getLongitude(), center.getLatitude(), left.getLongitude(), left.getLatitude());
                yjs = SettingUtil.getDistatce(left.getLongitude(), left.getLatitude(), center.getBusIndex().getLongitude(), center.getBusIndex().getLatitude());
                double tmp = SettingUtil.getDistatce(center.getLongitude(), center.getLatitude(), center.getBusIndex().getLongitude(), center.getBusIndex().getLatitude());
                double rights = SettingUtil.getDistatce(center.getLongitude(), center.getLatitude(), right.getLongitude(), right.getLatitude());
                double yj = SettingUtil.getDistatce(right.getLongitude(), right.getLatitude(), center.getBusIndex().getLongitude(), center.getBusIndex().getLatitude());

                // Behind-segment match: the bus is recorded on the previous station's entry, and
                // its mark uses that station's busdir.
                if (yjs < lefts && tmp < lefts) {
                    list.get(left.getPosition()).setPosition(left.getPosition());
                    if (list.get(left.getPosition()).getLeftlist()!=null){
                        list.get(left.getPosition()).getLeftlist().set(list.get(left.getPosition()).getLeftlist().size()-1,stationLength);
                        list.get(left.getPosition()).getLeftlist().add(stationLength + list.get(left.getPosition()).getLeftlist().size()*10);
                    }else if ((left.getBusdir() * 1000) < 5){
                        List<Integer> integers=new ArrayList<>();
                        integers.add(5);
                        list.get(left.getPosition()).setLeftlist(integers);
                    }else {
                        List<Integer> integers=new ArrayList<>();
                        integers.add(stationLength);
                        list.get(left.getPosition()).setLeftlist(integers);
                    }

                    list.get(left.getPosition()).setBusIndex(busList.get(i));
                    list.get(left.getPosition()).getListBus().add(busList.get(i));
                } else if (yj < rights && tmp < rights) {

                    if (list.get(center.getPosition()).getLeftlist()!=null){
                        list.get(center.getPosition()).getLeftlist().set(list.get(center.getPosition()).getLeftlist().size()-1,stationLength);
                        list.get(center.getPosition()).getLeftlist().add( stationLength + list.get(center.getPosition()).getLeftlist().size()*10);
                    }else if ((center.getBusdir() * 1000) < 5){
                        List<Integer> integers=new ArrayList<>();
                        integers.add(5);
                        list.get(center.getPosition()).setLeftlist(integers);
                    }else {
                        List<Integer> integers=new ArrayList<>();
                        integers.add(stationLength);
                        list.get(center.getPosition()).setLeftlist(integers);
                    }

                    list.get(center.getPosition()).setLeftdir(1);
                    list.get(center.getPosition()).setPosition(center.getPosition());
                    list.get(center.getPosition()).setBusIndex(busList.get(i));
                    list.get(center.getPosition()).getListBus().add(busList.get(i));
                }
            }
        }
        System.out.println("小车和站信息：" + list);
    }

    /**
     * Searches the copies one by one for a route index and returns null when no copy has it, for
     * example for -1 or list.size().
     */
    private BsmBean getBsms(int position, List<BsmBean> related) {
        for (int i = 0; i < related.size(); i++) {
            if (position == related.get(i).getPosition()) {
                return related.get(i);
            }
        }
        return null;
    }

    // Builds the arrival list for buses approaching the selected station
    private void getLately() {
        moreBussLineBeans.clear();
        // Walks back from the selected station toward the first, because only buses on segments at
        // or before it are coming toward it; rows therefore come out nearest segment first.
        for (int i = stationIndex; i >= 0; i--) {
            BusLineBean temp = null;
            // A non-null leftlist means setBusStation placed at least one bus on this entry; its
            // marks are read with the same index k as the buses.
            if (list.get(i).getLeftlist() != null) {

                List<BusLineBean> zk = list.get(i).getListBus();
                // When several buses share one segment they are ordered by distance to the next
                // station, so the one furthest along comes first; the last station has no next one
                // and keeps placement order.
                if (zk.size() > 1) {
                    if (list.size()-1>i){
                        for (int k = 0; k < zk.size(); k++) {
                            double busStationJl = SettingUtil.getDistatce(list.get(i+1).getLongitude(),list.get(i+1).getLatitude(),zk.get(k).getLongitude(),zk.get(k).getLatitude());
                            zk.get(k).setBusJl(busStationJl);
                        }
                    }

                    Collections.sort(zk, new Comparator<BusLineBean>() {
                        @Override
                        public int compare(BusLineBean o1, BusLineBean o2) {
                            return new Double(o1.getBusJl()).compareTo(new Double(o2.getBusJl()));
                        }
                    });
                }

                for (int k = 0; k < zk.size(); k++) {
                    int sum=stationIndex-i;
                    // At the selected station only a bus marked up to 5 (at the stop) is listed; a
                    // higher mark is a bus already past it, and the first such mark ends this
                    // station's loop.
                    if ((stationIndex==i) && (list.get(i).getLeftlist().get(k)>5)){
                        break;
                    }
                    Log.e("AAAAAAAAAAAAAAAAAAAAA",""+k);
                    System.out.println("排序前："+zk.get(k));
                    System.out.println("排序前："+zk);
                    temp = zk.get(k);
                    // Route distance from the bus to the selected station; when i equals
                    // stationIndex, getStationJl returns -1, which the sum == 0 branch replaces
                    // with 0.
                    double distatce = getStationJl(i, temp);

                    // Values under 1 are shown in metres, so 0.5 gives 500.0m; larger values are
                    // shown as they are with km, so 1.25 gives 1.25km.
                    String ofStatin=distatce<1 ? distatce*1000+"m":distatce+"km";

                    MoreBussLineBean moreBussLineBean=new MoreBussLineBean();
                    // sum counts station gaps to the selected station. A mark up to 5 means the
                    // bus is at station i, so all sum stops remain, while a higher mark means it
                    // has left station i, so there is one fewer. With stationIndex 5 and i 2, a
                    // mark of 5 gives 3 stops and 35 gives 2; at one gap, a bus past the previous
                    // station shows as arriving and sum becomes 0.
                    if (sum==0){
                        if (list.get(i).getLeftlist().get(k)<=5){
                            ofStatin="0m";
                            distatce=0;
                            moreBussLineBean.setStaionNum("已到站");
                        }else {
                            moreBussLineBean.setStaionNum("即将到站");
                        }
                        sum=0;
                    }else if (sum==1){
                        if (list.get(i).getLeftlist().get(k)<=5){
                            moreBussLineBean.setStaionNum(sum+"站");
                        }else {
                            moreBussLineBean.setStaionNum("即将到站");
                            sum=0;
                        }
                    }else {
                        if (list.get(i).getLeftlist().get(k)<=5){
                            moreBussLineBean.setStaionNum(sum+"站");
                        }else {
                            --sum;
                            moreBussLineBean.setStaionNum(sum+"站");
                        }
                    }


                    Long currentTimeMillis = System.currentTimeMillis();


                    // The minutes from getBusTime are rounded for the clock time, added to now as
                    // milliseconds and formatted as HH:mm:ss; the minute text uses the unrounded
                    // value.
                    Long estimateTime=Math.round(SettingUtil.getBusTime(distatce,sum));
                    Long millis = currentTimeMillis +estimateTime*1000*60;

                    moreBussLineBean.setDistance(ofStatin);

                    moreBussLineBean.setEstimateTime("预计"+new SimpleDateFormat("HH:mm:ss").format(millis)+"到站");
                    moreBussLineBean.setMinute(SettingUtil.getBusTime(distatce,sum)+"分钟");
                    moreBussLineBeans.add(moreBussLineBean);
                }
            }

        }
        adapter.notifyDataSetChanged();
        System.out.println("list---" + list);
    }

    /**
     * Adds up the route distance from a bus on segment index to the selected station: bus to
     * station index+1, then station to station up to stationIndex, so index 2 with stationIndex 5
     * gives bus to 3, plus 3 to 4, plus 4 to 5. The sum is rounded half-up to two decimals (0.6789
     * becomes 0.68), and with no steps it stays -1.
     */
    private double getStationJl(int index, BusLineBean temp) {
        System.out.println("index----" + index);
        System.out.println("b----" + stationIndex);
        double distatce = -1;
        double tmpJl = -1;
        for (int i = 0; i < ((stationIndex - index)); i++) {
            if (i == 0) {
                if (temp != null) {
                    if (distatce == -1) {
                        double tmp = SettingUtil.getDistatce(temp.getLongitude(), temp.getLatitude(), list.get(index + i + 1).getLongitude(), list.get(index + i + 1).getLatitude());
                        tmpJl = tmp;
                        distatce = tmpJl;
                    } else {
                        double tmp = SettingUtil.getDistatce(temp.getLongitude(), temp.getLatitude(), list.get(index + i + 1).getLongitude(), list.get(index + i + 1).getLatitude());
                        tmpJl = tmp;
                        distatce += tmpJl;
                    }
                } else {
                    if (distatce == -1) {
                        double tmp = SettingUtil.getDistatce(list.get(index + i).getLongitude(), list.get(index + i).getLatitude(), list.get(index + i + 1).getLongitude(), list.get(index + i + 1).getLatitude());
                        tmpJl = tmp;
                        distatce = tmpJl;
                    } else {
                        double tmp = SettingUtil.getDistatce(list.get(index + i).getLongitude(), list.get(index + i).getLatitude(), list.get(index + i + 1).getLongitude(), list.get(index + i + 1).getLatitude());
                        tmpJl = tmp;
                        distatce += tmpJl;
                    }

                }

            } else {
                if (distatce == -1) {
                    double tmp = SettingUtil.getDistatce(list.get(index + i).getLongitude(), list.get(index + i).getLatitude(), list.get(index + i + 1).getLongitude(), list.get(index + i + 1).getLatitude());
                    tmpJl = tmp;
                    distatce = tmpJl;
                } else {
                    double tmp = SettingUtil.getDistatce(list.get(index + i).getLongitude(), list.get(index + i).getLatitude(), list.get(index + i + 1).getLongitude(), list.get(index + i + 1).getLatitude());
                    tmpJl = tmp;
                    distatce += tmpJl;
                }
            }

        }
        BigDecimal b = new BigDecimal(distatce);
        distatce = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return distatce;
    }

    private double getStationJl(int index) {
        System.out.println("index----" + index);
        System.out.println("b----" + stationIndex);
        double distatce = -1;
        double tmpJl = -1;
        for (int i = 0; i < ((stationIndex - index)); i++) {
                if (list.get(index + i).getBusIndex() != null) {
                    if (distatce == -1) {
                        double tmp = SettingUtil.getDistatce(list.get(index + i).getBusIndex().getLongitude(), list.get(index + i).getBusIndex().getLatitude(), list.get(index + i + 1).getLongitude(), list.get(index + i + 1).getLatitude());
                        tmpJl = tmp;
                        distatce = tmpJl;
                    } else {
                        double tmp = SettingUtil.getDistatce(list.get(index + i).getBusIndex().getLongitude(), list.get(index + i).getBusIndex().getLatitude(), list.get(index + i + 1).getLongitude(), list.get(index + i + 1).getLatitude());
                        tmpJl = tmp;
                        distatce += tmpJl;
                    }
                } else {
                    if (distatce == -1) {
                        double tmp = SettingUtil.getDistatce(list.get(index + i).getLongitude(), list.get(index + i).getLatitude(), list.get(index + i + 1).getLongitude(), list.get(index + i + 1).getLatitude());
                        tmpJl = tmp;
                        distatce = tmpJl;
                    } else {
                        double tmp = SettingUtil.getDistatce(list.get(index + i).getLongitude(), list.get(index + i).getLatitude(), list.get(index + i + 1).getLongitude(), list.get(index + i + 1).getLatitude());
                        tmpJl = tmp;
                        distatce += tmpJl;
                    }
                }

        }
        BigDecimal b = new BigDecimal(distatce);
        distatce = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return distatce;
    }

    private List<BusLineBean> getLately(List<BusLineBean> buslineList) {
        if (buslineList == null) {
            return null;
        }
        latelyList = new ArrayList<>();

        for (int i = 0; i < buslineList.size(); i++) {
            BsmBean bsmBean = new BsmBean();
            bsmBean.setStationid(buslineList.get(i).getCarNo());
            bsmBean.setLongitude(buslineList.get(i).getLongitude());
            bsmBean.setLatitude(buslineList.get(i).getLatitude());
            double stationJl = SettingUtil.getDistatce(Apis.longitude, Apis.latitude, bsmBean.getLongitude(), bsmBean.getLatitude());
            bsmBean.setBusdir(stationJl);
            latelyList.add(bsmBean);
        }

        ComparatorBusLine comparatorBusLine = new ComparatorBusLine();
        Collections.sort(latelyList, comparatorBusLine);
        List<BusLineBean> ls = new ArrayList<>();
        for (int k = 0; k < 3; k++) {
            for (int l = 0; l < buslineList.size(); l++) {
                if (latelyList.get(k).getStationid() == buslineList.get(l).getCarNo()) {
                    ls.add(buslineList.get(l));
                    break;
                }
            }

        }
        return ls;
    }

    /**
     * Starts false and is only ever set false, by Refresh; getlatelyStation runs the
     * nearest-station search while it is false.
     */
    private boolean flag;

    /**
     * Scrolls so the given adapter position sits at the given pixel offset from the top of the
     * list.
     */
    public void scrollRecycleView(int position, int bottom){
        ((LinearLayoutManager)recycler.getLayoutManager()).scrollToPositionWithOffset(position, bottom);
    }

    @Override
    public void onBusStationClick(View view, BusLineItem item) {

    }
    private RefreshThread refreshThread;

    /**
     * Bound to the looper of the thread that builds the activity. Each message fetches bus
     * positions (1002) with the current map and schedules the next run 30 seconds out, so one post
     * keeps a repeating chain going until onStop removes the runnable.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("Handler开启定时------","开始定时任务");
            // Only positions are polled; the station list from the last 1001 answer is reused.
            presenter.loadData(map,"查询中...", Apis.fetchBusPosition,1002);
            handler.postDelayed(refreshRunnable,30000);
        }
    };

    /**
     * Posted by the delayed timer; it forwards to handleMessage through a message with what set to
     * 1, a value handleMessage does not check.
     */
    Runnable refreshRunnable=new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };

    class RefreshThread extends Thread{


        public volatile boolean exit = true;

        @Override
        public void run() {
            try {
                while(exit){
                    Log.i("RefreshThread------","开始定时任务");
                    sleep(30*1000);
                    handler.sendEmptyMessage(1);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up a stored favourite by an id made from line id, direction and selected station id
     * joined as text, plus the station name. Mode 1 only sets the icon to match; mode 2 deletes an
     * existing record, or saves a new one built from searchBean and the selected station, then
     * sets the icon.
     */
    private void colletionBuss(int buss){
        // An empty list means no station is selected yet, and stationBs would not be set.
        if (list==null || list.size()<=0){
            return;
        }
        String aiteName = list.get(stationIndex).getStationname();
        // The id is joined as text, so line id 12, direction 1 and station id 345 give 121345.
        colletion = dataDao.query("id", searchBean.getLineid() +direction+stationBs.getStationid(), "collectionName", aiteName, CollectionBean.class);
        if (colletion!=null && colletion.size()>0){
            collectIcon.setImageResource(R.mipmap.bot_icon03_store_on);
            if (buss==2){
                dataDao.delete(colletion.get(0));
                collectIcon.setImageResource(R.mipmap.bot_icon03_store);
                showToast("取消收藏");
            }
        }else {
            collectIcon.setImageResource(R.mipmap.bot_icon03_store);
            if (buss==2){
                CollectionBean collectionBean = new CollectionBean();
                collectionBean.setDirection(searchBean.getDirection());
                // Start and end are taken from the labels shown on screen rather than from
                // searchBean.
                collectionBean.setEnd(endName.getText().toString());
                collectionBean.setStart(starName.getText().toString());
                collectionBean.setLatitude(stationBs.getLatitude());
                collectionBean.setLongitude(stationBs.getLongitude());
                collectionBean.setLineid(searchBean.getLineid());
                collectionBean.setNumber(searchBean.getNumber());
                collectionBean.setLinename(searchBean.getLinename());
                collectionBean.setOrder(searchBean.getOrder());
                collectionBean.setRadius(searchBean.getRadius());
                collectionBean.setReserve2(searchBean.getReserve2());
                collectionBean.setReserve3(searchBean.getReserve3());
                collectionBean.setReserve4(searchBean.getReserve4());
                collectionBean.setId(searchBean.getLineid() +direction+stationBs.getStationid());
                collectionBean.setCollectionName(aiteName);
                // Saved under the same id that the query above matches, so a later toggle finds
                // and deletes this record.
                dataDao.update(collectionBean);
                showToast("收藏成功");
                collectIcon.setImageResource(R.mipmap.bot_icon03_store_on);
            }

        }
    }

}
